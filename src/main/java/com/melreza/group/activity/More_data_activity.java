/*
 * Lets the user change their profile avatar and opens the nickname screen. onCreate wires the
 * views, shows any in-memory head bitmap, and calls HeadHttp, which stores the upload key and
 * token JSON in ShareUtils. Tapping the image row opens a camera/gallery sheet. The chosen photo
 * goes to uploadpicture, which reads those stored parameters and uploads the bitmap as PNG bytes.
 * On a 200 status, httpImage sends the resulting URL to the server, then refreshes the avatar view
 * and the RongIM user cache. An upload therefore depends on HeadHttp having stored parameters
 * first.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.dialog.ActionSheetDialog;
import com.melreza.group.entity.HeadPicInfo;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.entity.QinNiuBean;
import com.melreza.group.util.BitmapUtils;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.HeadPicture;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

//更多资料页
public class More_data_activity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_return_image;
    private ImageView iv_next_qq;
    ImageView iv_head;
    private static final String TAG = "More_data_activity";
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Decoded from the chosen photo in uploadpicture. Later read by the upload completion handler
     * and by httpImage's UI callback, where a null value skips the avatar and IM cache refresh.
     */
    Bitmap bitmap;
    ImageView head;
    private static final int PHOTO_REQUEST_CAMERA = 1;            // 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;            // 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;            // 结果
    /* 头像名称 */
    private static final String PHOTO_FILE_IMAGE = "/diandingding/dImage.jpg";
    private RelativeLayout relativeLayout_image;
    private LinearLayout ll_change_nickname;
    private String[] items = new String[]{"拍照", "从相册中选取"};
    private File tempFile;
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String url = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/diandingding/dImage.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_data_activity);
        // Must run before dataView, because dataView registers listeners on the views that
        // initFind assigns; with null fields those calls would throw.
        initFind();
        dataView();
        // HeadPicture keeps the bitmap set after a successful upload, so the avatar appears at
        // once, without waiting for the network.
        if (HeadPicture.getPicture() != null) {
            iv_head.setImageBitmap(HeadPicture.getPicture());
        }
        // Runs asynchronously; a photo picked before its response arrives finds no usable
        // parameters in uploadpicture.
        HeadHttp();


    }

    private UploadManager uploadManager;

    //跳出dialog后的处理方法
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {//reqeustCode:1000为相机拍摄，1001为相册中的图片
            // Only the first result is used; the camera yields one photo and the gallery is opened
            // in single-pick mode.
            if (resultList != null) {
                String path = resultList.get(0).getPhotoPath();
                uploadpicture(path);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error text is shown to the user as is.
            UtilsToast.myToast(errorMsg);

        }
    };

    /**
     * 上传照片的方法
     * 上传成功则提交照片地址给服务器进行修改
     * params 图片路径
     *
     * @param path
     */
    public void uploadpicture(String path) {
        // A new manager is created on every upload. The rest runs on the UI thread and parses the
        // JSON that HeadHttp saved.
        uploadManager = new UploadManager();
        runOnUiThread(() -> {
            Gson gson = new Gson();
            HeadPicInfo info = gson.fromJson(ShareUtils.getHeadPicInfo(), HeadPicInfo.class);
            // A code of 1 means the key and token are usable; any other code shows the server's
            // own message instead of uploading.
            if (info == null) {//上传参数还没有取到
                UtilsToast.myToast("上传失败");
            } else if (info.getCode() != 1) {
                UtilsToast.myToast(info.getMessage());
            } else {
                // If the path cannot be decoded, the method ends silently, without a toast.
                bitmap = BitmapUtils.convertToBitmap(path);
                if (bitmap != null) {
                    // The PNG bytes are stored under the server-issued key and token; the trailing
                    // null passes no extra upload options.
                    uploadManager.put(Bitmap2Bytes(bitmap), info.getKey(), info.getToken(), new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

                            // Only status 200 counts as success. The URL is saved to ShareUtils
                            // before httpImage runs, and httpImage reads the head picture back
                            // from ShareUtils when it rebuilds the IM UserInfo.
                            if (responseInfo.statusCode == 200) {
                                ShareUtils.setHeadPic(info.getWhole_url());
                                Log.e(TAG, info.getWhole_url());
                                httpImage(info.getWhole_url());
                                Toast.makeText(getApplication(), "完成上传", Toast.LENGTH_LONG).show();
                                // The in-memory avatar is replaced now, before the server has
                                // confirmed the new URL.
                                HeadPicture.setPicture(bitmap);//更改本地头像
                            } else {
                                Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, null);
                }
            }
        });
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Gson serializes this as the request body, so the field name whole_url becomes the JSON key;
     * renaming it changes what the server receives.
     */
    class HeadPic {
        public String whole_url;

        public HeadPic(String whole_url) {
            this.whole_url = whole_url;
        }
    }

    //提交服务器修改头像
    private void httpImage(String whole_url) {
        // Posts the uploaded image URL as JSON, authenticated by the login token header.
        OkHttpUtils
                .postString()
                .url("https://app.sample-host.example:5000/api/v3000/set-head-picture")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new HeadPic(whole_url)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        Gson gson = new Gson();
                        OperationPasswordBean info = gson.fromJson(result, OperationPasswordBean.class);
                        // Throws instead of dereferencing a null result when the body parses to
                        // nothing.
                        if (info == null) throw new IOException("empty set-head-picture response");

                        // The response is handled here, so any view changes are posted to the UI
                        // thread.
                        More_data_activity.this.runOnUiThread(() -> {
                            // Code 1 is success, code 3 opens the login dialog with the raw
                            // response, and any other code redisplays whatever head picture URL
                            // ShareUtils currently holds.
                            if (info.getCode() == 1) {
                                if (bitmap != null) {
                                    ImageLoader.getInstance().displayImage(whole_url, iv_head, Util.getImageLoaderOption());
                                    // The IM user is identified by the stored phone number and
                                    // carries the stored nickname and head picture URL.
                                    UserInfo infos = new UserInfo(ShareUtils.getPhoneNum(), ShareUtils.getLoginDataNikename(), Uri.parse(ShareUtils.getheadpic()));
                                    DemoContext.getInstance().insertOrReplaceUserInfo(infos, "0");
                                    // Pushes the new UserInfo into RongIM so chat screens pick up
                                    // the changed avatar.
                                    RongIM.getInstance().refreshUserInfoCache(infos);//刷新缓存中的用户头像
                                }
                            } else if (info.getCode() == 3) {
                                DialogUtils.showLoginDialog(More_data_activity.this, result);
                            } else {
                                String headpic = ShareUtils.getheadpic();
                                ImageLoader.getInstance().displayImage(headpic, iv_head, Util.getImageLoaderOption());
                            }
                        });
                        // Returning null gives onResponse nothing to act on; onResponse and
                        // onError are both empty, so all outcome handling lives in this method.
                        return null;
                    }
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    //获取上传头像所需要的参数
    private void HeadHttp() {
        // Fetches the storage key, token and final URL needed by uploadpicture, sent with the
        // login token header.
        OkHttpUtils
                .get()
                .url("https://app.sample-host.example:5000/api/v3000/get-qiniu-token")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        Gson gson = new Gson();
                        QinNiuBean info = gson.fromJson(result, QinNiuBean.class);
                        // Code 3 shows the login dialog. Code 1 saves the raw JSON for
                        // uploadpicture to parse later. Any other code leaves the previously
                        // stored text unchanged.
                        if (info.getCode() == 3) {
                            DialogUtils.showLoginDialog(More_data_activity.this,result);
                        } else if (info.getCode() == 1) {
                            ShareUtils.setHeadPicInfo(result);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }


    //点击监听
    private void dataView() {
        // iv_head also gets this listener, but onClick has no case for it; only the image row
        // opens the photo dialog.
        ll_change_nickname.setOnClickListener(this);
        iv_return_image.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        relativeLayout_image.setOnClickListener(this);
    }

    //初始化控件
    private void initFind() {
        relativeLayout_image = (RelativeLayout) findViewById(R.id.relativeLayout_image);
        ll_change_nickname = (LinearLayout) findViewById(R.id.ll_change_nickname);
        iv_return_image = (ImageView) findViewById(R.id.iv_return_image);
        iv_next_qq = (ImageView) findViewById(R.id.iv_next_qq);
        iv_head = (ImageView) findViewById(R.id.iv_head);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids not listed fall through with no action.
        switch (view.getId()) {
            case R.id.relativeLayout_image:
                showDialog();
                break;
            case R.id.ll_change_nickname://点击改变昵称
                // The nickname is edited in a separate activity; this screen stays on the back
                // stack below it.
                Intent intent = new Intent(getApplication(), GaiNikeNameActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_return_image://点击返回
                // Closes this screen without waiting for any pending upload or request.
                finish();
                break;
        }

    }

    //dislog 弹窗
    private void showDialog() {

        // Request codes 1000 (camera) and 1001 (gallery) are echoed back to
        // mOnHanlderResultCallback, which handles both the same way.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                        which -> GalleryFinal.openCamera(1000, mOnHanlderResultCallback))
                .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                        which -> GalleryFinal.openGallerySingle(1001, mOnHanlderResultCallback))
                .show();
    }


}

/*
 * Collects a written suggestion, with an optional picture, and posts it to the feedback endpoint
 * with the login token. onCreate binds the views and sizes the input box; the submit tap runs
 * feedbackService, which sends the text together with whole_url. whole_url is filled only by
 * uploadpicture, which qiniuService calls after fetching an upload key, token and final link, and
 * only when the first picture in the adapter uploads with status 200. A submit that runs before
 * that upload finishes therefore goes out without the picture link. A successful submit clears the
 * text, whole_url and the picture list so the next feedback starts empty.
 */
package com.melreza.group.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.PublishPhotoAdapter;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.entity.QinNiuBean;
import com.melreza.group.util.BitmapUtils;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserFeedBackActivity extends BaseActivity {

    public static final String PHOTO_FILE_NAME = "temp_photo2.jpg";
    public static final int PHOTO_REQUEST_CAMERA = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;

    public final static int REQUEST_CODE_CAMERA = 1000;
    public  final static int REQUEST_CODE_GALLERY = 1001;
    public  final static int REQUEST_CODE_CROP = 1002;

    public static final int REQUEST_CODE_EDIT = 1003;

    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.gv_addpic)
    GridView gvAddpic;
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    private static final String TAG = "UserFeedBackActivity";
    private Bitmap bitmap;
    PublishPhotoAdapter mAdapter;

    private ArrayList<Bitmap> dataList;
    private File tempFile;
    private UploadManager uploadManager;
    /**
     * Stays null until an upload completes with status 200; a successful submit empties it again.
     */
    private String whole_url;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_user_feed_back);
       // Binding must come before initDatas, which reads gvAddpic and etFeedback and would hit
       // null fields otherwise.
       ButterKnife.bind(this);
       initDatas();
    }


    /**
     * 获取七牛平台的token还有上传返回的链接
     */
    public void qiniuService() {
        // The login token travels as a header, and all handling happens in parseNetworkResponse;
        // onResponse is left empty.
        OkHttpUtils.get().url("https://server.example:5000/api/v3000/feed-back-get-qiniu-token")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String result = response.body().string();
                QinNiuBean info = new Gson().fromJson(result, QinNiuBean.class);
                // Code 3 shows the login dialog with the raw body, code 1 starts the upload with
                // the returned key, token and link, and any other code is ignored.
                if (info.getCode() == 3) {
                    DialogUtils.showLoginDialog(UserFeedBackActivity.this, result);
                } else if (info.getCode() == 1) {
                    uploadpicture(info.getQiniu_key(), info.getQiniu_token(), info.getWhole_url());
                }
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "qiniuService异常了" + e.getMessage());

            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    private void initDatas() {
       // The adapter is created with the value 1 and supplies the picture list that uploadpicture
       // and the success path read.
       mAdapter = new PublishPhotoAdapter(this, 1);
        gvAddpic.setAdapter(mAdapter);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        // The input box gets a quarter of the screen height, so a 1920-pixel-tall display gives a
        // 480-pixel box.
        etFeedback.setHeight(height / 4);
        // The keyboard stays hidden on entry, and when it opens the window resizes instead of
        // covering the input box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    @OnClick({R.id.iv_return_image, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.tv_submit:
                feedbackService();
                break;
        }
        // The base class handler still runs after either case, including after finish().
        super.onClick(v);
    }

    /**
     * 意见反馈接口
     */
    private void feedbackService() {
        String text_content = etFeedback.getText().toString();
        // Only null or "" is rejected here, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(text_content)){
            UtilsToast.myToast("建议不能为空");
        }else {
            OkHttpUtils.postString().url("https://server.example:5000/api/v3000/feed-back")
                    .addHeader("token", ShareUtils.getLoginDataToken())
                    .content(new Gson().toJson(new FeedBack(text_content,whole_url)))
                    .mediaType(Util.getMediaTypeFromJson())
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            final OperationPasswordBean info = new Gson().fromJson(result, OperationPasswordBean.class);
                            // Gson returns null for an empty body, so the method throws here
                            // instead of dereferencing null below.
                            if (info == null) throw new IOException("empty feed-back response");
                            // The toasts, the view reset and the adapter reset are posted to the
                            // UI thread, apart from the network parsing.
                            runOnUiThread(() -> {
                                if (info.getCode() == 1) {
                                    UtilsToast.myToast(info.getMessage() + ",感谢您提出的宝贵建议！");
                                    //上传成功之后置空给后台的值
                                    if (etFeedback != null) {//页面已关闭时控件已解绑
                                        etFeedback.setText("");
                                    }
                                    // Clearing the link stops the next feedback from reusing a
                                    // picture that was already sent.
                                    whole_url = null;
                                    mAdapter.setAdapterListClear();
                                } else if(info.getCode() == 3){
                                    DialogUtils.showLoginDialog(UserFeedBackActivity.this,result);
                                }else {
                                    UtilsToast.myToast(info.getMessage());
                                }
                            });

                            return null;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, TAG + "--->" + e.getMessage());
                            UtilsToast.myToast("提交失败");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }
    /**
     * Gson writes the two fields under their own names, text_content and whole_url, which become
     * the keys of the JSON body.
     */
    class FeedBack{
        private  String text_content;
        private  String whole_url;
        public FeedBack(String text_content,String whole_url){
            this.text_content=text_content;
            this.whole_url=whole_url;
        }
    }

    /**
     * 上传第一张所选图片到七牛，成功后记下返回的链接
     */
    public void uploadpicture(final String qiniu_key, final String qiniu_token, final String qiniu_url) {
        // A new UploadManager is built on every call, even when one of the early returns below
        // ends the method.
        uploadManager = new UploadManager();
        // With no picture chosen the method returns quietly and whole_url keeps whatever it held
        // before.
        if (mAdapter.getAdapterList() == null || mAdapter.getAdapterList().size() == 0) {
            return;
        }
        // Only the first adapter entry is uploaded; any further pictures are ignored.
        bitmap = BitmapUtils.convertToBitmap(mAdapter.getAdapterList().get(0));
        if (bitmap == null) {
            Log.e(TAG, "bitmap为空------>");
            return;
        }
        if (qiniu_key == null) {
            return;
        }
        if (qiniu_token == null) {
            return;
        }
        // The bitmap is sent as a byte array under the server-issued key and token; the trailing
        // null passes no upload options.
        uploadManager.put(BitmapUtils.bitmap2Bytes(bitmap), qiniu_key, qiniu_token, new
                UpCompletionHandler() {

                    @Override
                    public void complete(String resultkey, ResponseInfo responseInfo, JSONObject response) {
                        if (responseInfo.statusCode == 200) {
                            // The stored link is the whole_url from the token response, not the
                            // key that the upload callback reports.
                            whole_url = qiniu_url;
                            Log.i(TAG, "图片上传成功=====");
                        } else {
                            UtilsToast.myToast("图片上传失败");
                        }
                    }
                }, null);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls etFeedback before a late feedback response can arrive, which is why the
        // success path checks it for null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

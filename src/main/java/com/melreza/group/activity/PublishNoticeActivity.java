/*
 * Lets the user write a notice with a title, content, an optional picture and a set of receivers,
 * and posts it as JSON. onCreate binds the views, registers on EventBus, sets up the photo grid
 * and asks for a Qiniu upload key and token, which land in fields when the reply comes. Receivers
 * are copied from the SelectReceive singleton whenever a NOTIFY_SELECT_RECEIVE event arrives. The
 * picture URL sent is whole_url, which only uploadpicture sets after a successful upload. Both the
 * back key and the return icon lead to a discard-confirmation dialog.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.PublishPhotoAdapter;
import com.melreza.group.dialog.AlertDialog;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.entity.QinNiuBean;
import com.melreza.group.event.EventType;
import com.melreza.group.util.BitmapUtils;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.SelectReceive;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishNoticeActivity extends BaseActivity {
    public static final String TAG = "PublishNoticeActivity";
    @Bind(R.id.et_notice_title)
    EditText etNotice;
    @Bind(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @Bind(R.id.et_notice_content)
    EditText etNoticeContent;
    @Bind(R.id.gv_notice_addpic)
    GridView gv_notice_addpic;

    /**
     * Refilled from SelectReceive on every NOTIFY_SELECT_RECEIVE event and sent with the notice; a
     * submit needs at least one entry across the two lists.
     */
    private ArrayList<Integer> enterpriseIdList = new ArrayList<>();
    private ArrayList<String> employeesIdList = new ArrayList<>();

    private PublishPhotoAdapter mAdapter;
    /**
     * noticePicServise fills qiniu_key and qiniu_token from its response. whole_url is written
     * only when uploadpicture gets a 200 status, and it stays null until then.
     */
    String qiniu_token;
    String qiniu_key;
    String whole_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_notice);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without this registration onEventMainThread
        // never receives receiver updates.
        EventBus.getDefault().register(this);
        initData();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The request is asynchronous, so qiniu_key and qiniu_token stay null until its response
        // is parsed.
        noticePicServise();
    }

    private void initData() {
        mAdapter = new PublishPhotoAdapter(this, 0);
        // The adapter's list is where uploadpicture reads its images from.
        gv_notice_addpic.setAdapter(mAdapter);
    }

    /**
     * Asks a separate token endpoint for a key, token and URL. On code 1 it uploads at once
     * through uploadpicture with those three values, and on code 3 it shows the login dialog. Any
     * other code does nothing.
     */
    public void qiniuService() {
        OkHttpUtils
                .get()
                .url("https://app.example:5000/api/v3000/feed-back-get-qiniu-token")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // string() consumes the response body, so result is the only copy kept for
                        // both the Gson parse and the login dialog.
                        String result = response.body().string();
                        QinNiuBean info = new Gson().fromJson(result, QinNiuBean.class);
                        if (info.getCode() == 3) {

                            DialogUtils.showLoginDialog(PublishNoticeActivity.this, result);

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

    public void uploadpicture(final String qiniu_key, final String qiniu_token, final String qiniu_url) {
        UploadManager uploadManager = new UploadManager();
        // Only the first entry of the adapter list is uploaded. A null or empty list uploads
        // nothing and leaves whole_url unchanged.
        if (mAdapter.getAdapterList() != null && mAdapter.getAdapterList().size() != 0) {
            Bitmap bitmap = BitmapUtils.convertToBitmap(mAdapter.getAdapterList().get(0));
            if (bitmap == null) {
                Log.e(TAG, "bitmap为空------>");
            } else if (qiniu_key != null && qiniu_token != null) {
                uploadManager.put(BitmapUtils.bitmap2Bytes(bitmap), qiniu_key, qiniu_token,
                        new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Only status 200 records qiniu_url as the notice picture. Any
                                // other status shows a toast and keeps the previous whole_url,
                                // which may still be null.
                                if (info.statusCode == 200) {
                                    whole_url = qiniu_url;
                                    Log.i(TAG, "图片上传成功=====");
                                } else {
                                    UtilsToast.myToast("图片上传失败");
                                }
                            }
                        }, null);
            }
        }
    }

    @Override
    @OnClick({R.id.iv_return_image, R.id.choose_people,R.id.sbmit_notice})
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes through the confirmation dialog instead of finishing directly, so the selection
            // in SelectReceive is cleared only when the user confirms.
            case R.id.iv_return_image://返回
                editDialog();
                break;
            case R.id.choose_people:
                // The picker opens with is_first_open set to true. This activity learns the chosen
                // receivers from SelectReceive when a NOTIFY_SELECT_RECEIVE event arrives.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_first_open", true);
                Intent intent = new Intent(this, NoticeChoosePeopleActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2000);
                break;
            case R.id.sbmit_notice:
                sbmitNoticeService();
                break;
        }


    }

    /**
     * Shared by the return icon and the back key. Confirming clears the SelectReceive singleton,
     * so a later notice starts with no receivers, and then closes the screen. Cancelling only
     * dismisses the dialog.
     */
    private void editDialog() {
        new AlertDialog(this).builder()
                .setTitle("退出编辑")
                .setMsg("确认放弃此次编辑？")
                .setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectReceive.getInstance().clearAll();
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Every back-key event is consumed. The first ACTION_DOWN with repeat count 0 opens the
     * dialog, while ACTION_UP and repeated downs return true without doing anything, so the
     * default back handling never finishes the activity. All other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                editDialog();
                return b;
            }
        } else {
            b = super.dispatchKeyEvent(event);
        }
        return b;
    }


    /**
     * Runs from onCreate to fetch the notice upload credentials. Code 1 stores the key and token,
     * and code 3 shows the login dialog. The response's whole_url is not copied, so the picture
     * URL still depends on a successful upload.
     */
    public void noticePicServise() {
        OkHttpUtils
                .get()
                .url("https://app.example:5000/api/v3000/notice-get-qiniu-token")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        NoticeTokenInfo info = new Gson().fromJson(result, NoticeTokenInfo.class);
                        if (info.code == 1) {
                            qiniu_key = info.qiniu_key;
                            qiniu_token = info.qiniu_token;
                        } else if (info.code == 3) {
                            DialogUtils.showLoginDialog(PublishNoticeActivity.this, result);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "noticePicServise -->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //事件订阅处理，数据更改处理
    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            case NOTIFY_SELECT_RECEIVE:
                enterpriseIdList.clear();
                enterpriseIdList.addAll(SelectReceive.getInstance().getEnterpriseIdList());
                employeesIdList.clear();
                employeesIdList.addAll(SelectReceive.getInstance().getEmployeesIdList());
                tvPeopleNumber.setText(String.format("添加%s个企业,%s个人",
                        enterpriseIdList.size(), employeesIdList.size()));
                break;
        }
    }

    //提交公告Service
    public void sbmitNoticeService() {
        // Title and content are checked before the receivers. A failed check shows a toast and
        // returns before any request is built.
        if (TextUtils.isEmpty(etNotice.getText()) || TextUtils.isEmpty(etNoticeContent.getText())) {
            UtilsToast.myToast("请完善信息，再提交！");
            return;
        }
        if (enterpriseIdList.size() <= 0 && employeesIdList.size() <= 0) {
            UtilsToast.myToast("请选择发送范围");
            return;
        }
        OkHttpUtils
                .postString()
                .url("https://app.example:5000/api/v3000/add-notice")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new NoticeInfo(etNotice.getText().toString(), etNoticeContent.getText().toString(), whole_url, enterpriseIdList, employeesIdList)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        // finish, toasts and the login dialog touch the UI, so the parse and the
                        // branch on the code run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OperationPasswordBean info = new Gson().fromJson(result, OperationPasswordBean.class);
                                if (info.getCode() == 1) {
                                    // On code 1, listeners of REFRESH_ANNOUNCEMENT are told to
                                    // reload and the screen closes.
                                    EventBus.getDefault().post(EventType.REFRESH_ANNOUNCEMENT);
                                    finish();
                                } else if (info.getCode() == 3) {
                                    DialogUtils.showLoginDialog(PublishNoticeActivity.this, result);
                                } else {
                                    UtilsToast.myToast(info.getMessage());
                                }
                                // SelectReceive is cleared after every parsed response, whether or
                                // not it succeeded. The local lists and the label keep their
                                // copies.
                                SelectReceive.getInstance().clearAll();
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error only shows a failure toast. SelectReceive is not cleared
                        // on this path, so the selection survives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UtilsToast.myToast("发布失败");
                            }
                        });
                        Log.e(TAG, "sbmitNoticeService" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });

    }

    /**
     * Request body for add-notice. The lists are stored by reference, but content() serializes
     * them right away, so the JSON reflects their contents at submit time.
     */
    class NoticeInfo {

        public String title;
        public String content;
        public String picture;
        public List<Integer> receive_unit_id_s;
        public List<String> receive_user_phone_numbers;

        public NoticeInfo(String title, String content, String picture, List<Integer> receive_unit_id_s, List<String> receive_user_phone_numbers) {
            this.title = title;
            this.content = content;
            this.picture = picture;
            this.receive_unit_id_s = receive_unit_id_s;
            this.receive_user_phone_numbers = receive_user_phone_numbers;
        }
    }

    /**
     * Gson target for the notice token reply. Only code, qiniu_key and qiniu_token are read from
     * it.
     */
    public class NoticeTokenInfo {
        public int code;
        public String qiniu_key;
        public String qiniu_token;
        public String whole_url;

        public NoticeTokenInfo(int code, String qiniu_key, String qiniu_token, String whole_url) {
            this.code = code;
            this.qiniu_key = qiniu_key;
            this.qiniu_token = qiniu_token;
            this.whole_url = whole_url;
        }
    }


}

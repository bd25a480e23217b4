/*
 * Edits one name and saves it either on the server or through RongIM, depending on whether the
 * intent carries mTargetIds. Without it, the field starts with the stored nickname, and saving
 * posts the name as JSON to the server with the login token. A reply with code 1 stores the new
 * nickname locally and closes the screen. With it, the field starts empty, and saving renames that
 * discussion and posts the new name on EventBus before closing.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.event.EventType;
import com.melreza.group.util.Contant;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;

//修改昵称；带 mTargetIds 时修改该讨论组的名字
public class GaiNikeNameActivity extends BaseActivity {
    private static final String TAG = "GaiNikeNameActivity";
    private EditText et_nickname;
    /**
     * The discussion id from the intent. Null means nickname mode, and this one check chooses both
     * the starting text and the save path.
     */
    private String mTargetIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gai_nike_name);
        mTargetIds = getIntent().getStringExtra("mTargetIds");
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        if (mTargetIds == null) {
            et_nickname.setText(ShareUtils.getLoginDataNikename());
        }
        findViewById(R.id.iv_return_image).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.tv_save:
                String name = et_nickname.getText().toString();
                if (mTargetIds == null) {
                    saveNikeName(name);
                } else {
                    changeDiscussionName(name);
                }
                break;
        }
    }

    /**
     * Gson serializes this holder into the request body, for example {"nickname":"abc"}.
     */
    class NikeName {
        public String nickname;

        public NikeName(String nickname) {
            this.nickname = nickname;
        }
    }

    //提交服务器修改昵称
    private void saveNikeName(final String nickname) {
        OkHttpUtils.postString()
                .url(Contant.SERVICE_URL + Contant.SAVANIKENAME)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new NikeName(nickname)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The whole body is parsed here and null is returned, so onResponse
                        // receives nothing and stays empty.
                        final OperationPasswordBean info = new Gson().fromJson(response.body().string(), OperationPasswordBean.class);
                        // The toast and finish are posted to the main thread, whatever thread this
                        // parsing runs on.
                        runOnUiThread(() -> {
                            UtilsToast.myToast(info.getMessage());
                            if (info.getCode() == 1) {
                                // The local nickname changes only after the server answers with
                                // code 1. Any other code shows the message and keeps the screen
                                // open.
                                ShareUtils.setLoginDataNickname(nickname);
                                finish();
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures are only logged: the user sees no toast and the screen
                        // stays open.
                        Log.e(TAG, "saveNikeName---------：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    //修改讨论组的名字，通知讨论组设置页
    private void changeDiscussionName(final String name) {
        RongIM.getInstance().getRongIMClient().setDiscussionName(mTargetIds, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // setObject attaches the new name to the shared event constant before it is
                // posted.
                EventBus.getDefault().post(EventType.CHANGER_DISCUSSION_NAME.setObject(name));
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                UtilsToast.myToast("修改失败");
            }
        });
    }
}

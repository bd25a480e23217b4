/*
 * Signs a user in with a phone number and password. Login posts them as JSON to a login endpoint.
 * On a reply with code 1 and a group flag of 1, it caches the profile and tokens through
 * ShareUtils and the local user store, then connects to RongIM with the returned token. Only a
 * successful connection sets the login flag, starts the background service and opens the main
 * screen. The login button and the loading dialog are shared fields: Login disables or shows them,
 * and the HTTP callbacks re-enable or dismiss them.
 */
package com.melreza.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melreza.group.DemoContext;
import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.RongCloudEvent;
import com.melreza.group.entity.UserLoginInfo;
import com.melreza.group.net.service.IMDingService;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private MyApplication myApplication;
    private static final String TAG = "LoginActivity";
    private ClearableEditText et_username, et_password;
    private ImageView iv_return_image;
    Button btn_login;
    private TextView tv_getpwd;
    Dialog mDialog;
    /**
     * Filled from a successful login reply and read again when writing the cached session and the
     * RongIM user record.
     */
    String nickname = null, token = null, phone_number, rc_token, headpic = null;
    private String password;
    String user_admin = null;
    /**
     * Records the RongIM connection outcome: true on success, false on a connection error, and
     * left as it was when the token is rejected.
     */
    boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        findViewById();
        initView();

    }

    protected void findViewById() {
        et_username = (ClearableEditText) findViewById(R.id.et_username);
        et_password = (ClearableEditText) findViewById(R.id.et_password);
        iv_return_image = (ImageView) findViewById(R.id.iv_return_image);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_getpwd = (TextView) findViewById(R.id.tv_getpwd);
        // The stored phone number is filled in only when the saved login state is "login_out",
        // with the cursor placed after its last digit.
        String login = ShareUtils.getLogin();
        String phone = ShareUtils.getPhoneNum();
        if (login.equals("login_out")) {
            et_username.setText(phone);
            et_username.setSelection(phone.length());
        }
        et_username.setOnClickListener(this);
        et_username.setOnTvClearableChangerListener(new ClearableEditText.TvClearableChangerListener() {
            @Override
            public void onTextChanger(int len) {
                // Emptying the username also clears the password. Reaching 11 characters drops
                // touch focus so further typing stops; tapping the field (the et_username case in
                // onClick) makes it focusable again.
                if (et_username.length() == 0) {
                    et_password.setText("");
                } else if (et_username.length() == 11) {
                    et_username.setFocusableInTouchMode(false);
                    et_username.clearFocus();
                }
            }

        });
    }

    protected void initView() {
        btn_login.setOnClickListener(this);
        tv_getpwd.setOnClickListener(this);
        iv_return_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.et_username:
                et_username.setFocusableInTouchMode(true);
                et_username.setFocusable(true);
                break;
            case R.id.btn_login:
                // Disabled before the request to stop double submits. Each path in Login enables
                // it again, either at once on a validation failure or from the HTTP callbacks.
                btn_login.setEnabled(false);
                Login();
                break;
            case R.id.tv_getpwd:
                UtilsToActivity.toActiviy(this, FindPassWordActivity.class);
                break;
        }
    }

    private void Login() {
        // Concatenating with "" turns the Editable into a String, and trimming makes input of only
        // spaces count as empty.
        phone_number = ("" + et_username.getText()).trim();
        password = ("" + et_password.getText()).trim();
        if (TextUtils.isEmpty(phone_number)) {
            UtilsToast.myToast("用户名不能为空");
            btn_login.setEnabled(true);
        } else if (TextUtils.isEmpty(password)) {
            UtilsToast.myToast("密码不能为空");
            btn_login.setEnabled(true);

        } else {
            // Shown only after both fields pass validation. It is kept in the field so the
            // callbacks can dismiss it.
            mDialog = DialogUtils.createLoadingDialog(LoginActivity.this, "正在登录");
            mDialog.show();
            // The body is the inner UserInfo serialized by Gson, so it carries phone_number,
            // password and app_type, which is always 1 here.
            OkHttpUtils
                    .postString()
                    .url("https://api.example:5000/api/v3000/login")
                    .content(new Gson().toJson(new UserInfo(phone_number, password, 1)))
                    .mediaType(Util.getMediaTypeFromJson())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            // the response carries the session tokens, so only its arrival is logged
                            Log.e(TAG, "login response received");
                            // parsed here, so an empty or non-JSON answer reaches onError
                            final UserLoginInfo userInfo = new Gson().fromJson(result, UserLoginInfo.class);
                            if (userInfo == null) throw new IOException("empty login response");
                            // All view and session work is posted to the UI thread, because
                            // everything after this point touches widgets.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both checks must pass. For example, code 1 with is_group 0
                                    // takes the else branch, shows the server's message and keeps
                                    // the user on this screen.
                                    if (userInfo.code == 1 && userInfo.user.is_group ==1) {
                                        nickname = userInfo.user.nickname;
                                        token = userInfo.token;
                                        headpic = userInfo.user.headpic;
                                        rc_token = userInfo.user.rc_token;
                                        user_admin = String.valueOf(userInfo.user.user_admin);
                                        // The phone number serves as the RongIM user id, and the
                                        // avatar string is parsed into a Uri for the cached
                                        // profile.
                                        io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(phone_number, nickname, Uri.parse(headpic));
                                        DemoContext.getInstance().insertOrReplaceUserInfo(info, "0");
                                        RongIM.getInstance().refreshUserInfoCache(info);
                                        ShareUtils.setRc_tock(rc_token);
                                        ShareUtils.setLoginData(nickname, token, phone_number, headpic);
                                        ShareUtils.setLoginCreate("LOGIN");
                                        // This only starts the asynchronous connect, so the two
                                        // ShareUtils writes after it run before the connection
                                        // result arrives.
                                        httpTokenSuccess(rc_token);
                                        ShareUtils.setNichen(nickname);
                                        ShareUtils.setUseradmin(user_admin);

                                    } else {
                                        UtilsToast.myToast(userInfo.message);
                                    }
                                    // Re-enabled even after a successful login, because navigation
                                    // happens later in the connect callback. If the connection
                                    // fails, the user can try again.
                                    if(btn_login!=null){
                                        btn_login.setEnabled(true);
                                    }
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            });

                            // Returning null leaves onResponse with nothing to do, since every
                            // outcome was handled above.
                            return null;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            UtilsToast.myToast("登录失败");
                            Log.e(TAG, "LOGIN FAILURE" + e.getMessage());
                            // The failure path gives the button and dialog the same reset as the
                            // response path.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(btn_login!=null){
                                        btn_login.setEnabled(true);
                                    }
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        }
    }


    public void httpTokenSuccess(String rcToken) {
        // Connects only when running in the process named "com.melreza.group". In any other
        // process nothing further happens, and the user stays on the login screen with the button
        // enabled.
        if ("com.melreza.group".equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * 建立与融云服务器的连接
             */
            RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String s) {

                    // This value replaces "login_out", so the phone number is no longer prefilled
                    // on the next visit to this screen.
                    ShareUtils.setLogin("login_in");

                    Intent intent = new Intent(LoginActivity.this, IMDingService.class);
                    startService(intent);

                    // Finishing after starting the main screen removes login from the back stack.
                    UtilsToActivity.toActiviy(LoginActivity.this, MainHostActivity.class);
                    LoginActivity.this.finish();
                    success = true;
                    // Further RongCloud listeners are registered only once a connection exists.
                    RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    success = false;
                    Log.e("logerror", "rongIm" + errorCode);
                    // The connect error is logged with its code and shown as a toast on the UI
                    // thread.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilsToast.myToast("连接不上融云服务器");
                        }
                    });
                }

                @Override
                public void onTokenIncorrect() {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilsToast.myToast("TOKEN 不正确");
                        }
                    });
                }
            });
        }
    }

    /**
     * Request body for the login call. Gson writes its three public fields by name.
     */
    class UserInfo {
        public String phone_number;
        public String password;
        public int app_type;

        public UserInfo(String phone_number, String password, int app_type) {
            this.phone_number = phone_number;
            this.password = password;
            this.app_type = app_type;
        }
    }

    private long exitTime = 0;

}

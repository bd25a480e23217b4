/*
 * Runs the first step of password recovery: the user types a phone number, requests a verification
 * code, then submits the number and code. On success it opens FindPassWordNewActivity with the
 * number and finishes. onCreate binds the views, then initData adds length listeners that enable
 * the send button at exactly 11 characters and the submit button at exactly 4. Both requests post
 * JSON and read the reply in parseNetworkResponse, moving UI work back with runOnUiThread. Code 3
 * shows the login dialog with the raw body, code 1 on the reset request moves on, and any other
 * code toasts the server message.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.PassBean;
import com.melreza.group.entity.PassWord;
import com.melreza.group.entity.User;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.TimeButton;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/***********
 * Obeject：找回密码
 *************/
public class FindPassWordActivity extends BaseActivity {

    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.et_import_phone)
    ClearableEditText etImportPhone;
    @Bind(R.id.et_import_code)
    ClearableEditText etImportCode;
    @Bind(R.id.bt_again_code)
    TimeButton btAgainCode;
    @Bind(R.id.btn_find_psw)
    Button btnFindPsw;

    private static final String TAG = "FindPassWordActivity";
    /**
     * Shared between the two requests: it is set when the send button or the submit button is
     * pressed, and read by getVerificationCode and by the reset success branch.
     */
    String phone_number = null;
    String validate_number = null;


    /**********************
     * Obeject:  外部启动时重写或实例方法
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_one);
        // Must come before initData, which dereferences the bound fields.
        ButterKnife.bind(this);
        initData();
    }



    /**********************
     * Obeject:  初始化界面
     */

    private void initData() {
        // For example, typing the 11th digit enables btAgainCode, and deleting back to 10 disables
        // it again; the code field needs exactly 4 to enable btnFindPsw.
        etImportPhone.setOnTvClearableChangerListener(len -> setEditEnable(len, 11, btAgainCode));
        etImportCode.setOnTvClearableChangerListener(len -> setEditEnable(len, 4, btnFindPsw));
    }

    //--------------传递三个参数--通过editext的长度来设置按钮的点击------------------------
    protected void setEditEnable(int len, int limit, View v) {
        // This is an exact match, so a length above the limit disables the button just as a
        // shorter one does.
        if (len == limit) {
            v.setEnabled(true);
            // Only the phone limit drops touch focus; tapping the field again goes through
            // onClick's et_import_phone case to restore it.
            if (limit == 11) {
                etImportPhone.setFocusableInTouchMode(false);
                etImportPhone.clearFocus();
            }
        } else {
            v.setEnabled(false);
        }
    }


    /**********************
     * Obeject: 页面控件事件监听
     */

    @Override
    @OnClick({R.id.iv_return_image, R.id.bt_again_code, R.id.btn_find_psw, R.id.et_import_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image://---------返回--------------
                this.finish();
                break;
            case R.id.et_import_phone:
                etImportPhone.setFocusableInTouchMode(true);
                etImportPhone.setFocusable(true);
                break;
            case R.id.bt_again_code://------重新发送\获取验证码----------

                // Read at press time, so getVerificationCode sends whatever the field holds now.
                phone_number = etImportPhone.getText().toString();
                // An empty field only shows a toast and sends no request.
                if (TextUtils.isEmpty(phone_number)) {
                    UtilsToast.myToast("请输入手机号");
                } else {
                    getVerificationCode();
                }

                break;
            case R.id.btn_find_psw://---------------重置密码------------------
                Restart_code();
                break;
        }
    }

    /**********************
     * Obeject:  重置密码
     */

    private void Restart_code() {
        // Both values are read again here, so editing the phone after requesting a code sends the
        // edited number.
        phone_number = etImportPhone.getText().toString();
        validate_number = etImportCode.getText().toString();

        // Posts a User built from the phone number and code as JSON; the whole outcome is handled
        // in parseNetworkResponse.
        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/reset-password-2")
                .mediaType(Util.getMediaTypeFromJson())
                .content(new Gson().toJson(new User(phone_number,validate_number)))
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        UtilsToast.myToast("验证失败");
                    }

                    // Left empty because parseNetworkResponse already handles the reply and
                    // returns null.
                    @Override
                    public void onResponse(Object response) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body can be read only once, so the raw string is kept for the code 3
                        // dialog as well as for parsing.
                        String result = response.body().string();
                        PassBean passBean = new Gson().fromJson(result,PassBean.class);
                        // Gson returns null for an empty body; throwing here stops before the UI
                        // block would dereference a null bean.
                        if (passBean == null) throw new IOException("empty reset-password-2 response");
                        // Toasts, dialogs and navigation are posted to the main thread whatever
                        // thread calls parseNetworkResponse.
                        runOnUiThread(() -> {
                            if (1 == passBean.getCode()){

                                // Passes the number under "phone_number", the key
                                // FindPassWordNewActivity.handlerParams reads.
                                UtilsToActivity.toActiviy(FindPassWordActivity.this,
                                        FindPassWordNewActivity.class,"phone_number",phone_number);
                                FindPassWordActivity.this.finish();

                            }else if (passBean.getCode() == 3 ){  //------------强制退出------------
                                DialogUtils.showLoginDialog(FindPassWordActivity.this,result);
                            }else {
                                UtilsToast.myToast(passBean.getMessage());
                            }
                        });
                        return null;
                    }
                });

    }


    /**********************
     * Obeject:  获取验证码
     */

    public void getVerificationCode() {

        // The countdown starts before the request is sent, so it runs even when the request fails.
        btAgainCode.setStartTime();
        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/reset-password-1")
                .content(new Gson().toJson(new PassWord(phone_number)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "V" + "getVerificationCode" + e.getMessage());
                        UtilsToast.myToast("获取验证码失败");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        PassBean passBean = new Gson().fromJson(result, PassBean.class);
                        if (passBean == null) throw new IOException("empty reset-password-1 response");
                        runOnUiThread(() -> {
                                // Only code 3 gets special handling; every other code, including
                                // success, just toasts the server message.
                                if (passBean.getCode()==3){
                                    DialogUtils.showLoginDialog(FindPassWordActivity.this,result);
                                } else {
                                    UtilsToast.myToast(passBean.getMessage());
                                }

                        });
                        return null;
                    }
                });

    }

}

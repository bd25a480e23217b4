/*
 * Completes password recovery: it takes the phone number from the previous screen, asks for the
 * new password twice, and when both entries match posts the number and password as JSON to the
 * reset endpoint. onCreate must bind the views before handlerParams and initData run. The reply is
 * handled on the UI thread: code 1 toasts, opens LoginActivity and finishes, code 3 shows the
 * login dialog, and any other code toasts the server message.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.NewPasswordBean;
import com.melreza.group.entity.PassBean;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**************
 * Obeject：重新设置密码
 **************/
public class FindPassWordNewActivity extends BaseActivity {

    @Bind(R.id.et_agin_one_import_code)
    ClearableEditText etAginImportCode;
    @Bind(R.id.et_agin_two_import_code)
    ClearableEditText etAginTwoImportCode;
    @Bind(R.id.btn_change_psw)
    Button btnChangePsw;

    private static final String TAG = "FindPassWordNewActivity";
    /**
     * phone_number comes from the intent; the two passwords are read from the fields each time the
     * button is pressed.
     */
    String phone_number, new_password, password;


    /**********************
     * Obeject:  外部启动时重写或实例方法
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_two);
        ButterKnife.bind(this);
        handlerParams();
        initData();
    }

    private void handlerParams() {
        Bundle bundle = getIntent().getExtras();
        // Falls back to an empty string when the extras lack the key.
        phone_number = bundle.getString("phone_number","");
    }




    /**********************
     * Obeject:  初始化界面
     */

    private void initData() {

        // Only the confirmation field is watched, so the button depends on its length alone, not
        // on the first field's.
        etAginTwoImportCode.setOnTvClearableChangerListener(len -> setEditEnable(len, 6, btnChangePsw));
    }

    //--------------传递三个参数--通过editext的长度来设置按钮的点击------------------------
    protected void setEditEnable(int len, int limit, View v) {
        // Enables at the limit or above: with limit 6, a length of 5 disables the button, while 6
        // or 7 enables it.
        if (len == limit || len > limit) {
            v.setEnabled(true);
        } else {
            v.setEnabled(false);
        }
    }


    /**********************
     * Obeject: 页面控件事件监听
     */

    @Override
    @OnClick({R.id.btn_change_psw, R.id.iv_return_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image://---------返回--------------
                this.finish();
                break;
            case R.id.btn_change_psw://--------------相同密码--------------------
                agin_password();
                break;
        }
    }

    /**********************
     * Obeject:  再次输入新密码
     */

    private void agin_password() {

        new_password = etAginImportCode.getText().toString();
        password = etAginTwoImportCode.getText().toString();

        // Matching text is the only check made before sending; on a mismatch both fields are
        // cleared and focus returns to the first.
        if (!new_password.equals(password)) {
            UtilsToast.myToast("两次密码不一致");
            etAginImportCode.setText("");
            etAginTwoImportCode.setText("");
            etAginTwoImportCode.clearFocus();
            etAginImportCode.requestFocus();
        } else {
            OkHttpUtils
                    .postString()
                    .url("https://api.example:5000/api/v3000/reset-password-3")
                    .mediaType(Util.getMediaTypeFromJson())
                    .content(new Gson().toJson(new NewPasswordBean(phone_number, new_password)))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "ERROR " + "agin_password" + e.getMessage());
                            UtilsToast.myToast("修改失败");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            PassBean passBean = new Gson().fromJson(result, PassBean.class);
                            // A null bean from an empty body is stopped here, before the UI block
                            // would use it.
                            if (passBean == null) throw new IOException("empty reset-password-3 response");
                            runOnUiThread(() -> {
                                if (1 == passBean.getCode()) {
                                    UtilsToast.myToast(passBean.getMessage());
                                    // On success the user goes to LoginActivity, and this screen
                                    // finishes so Back does not return to it.
                                    UtilsToActivity.toActiviy(FindPassWordNewActivity.this, LoginActivity.class);
                                    FindPassWordNewActivity.this.finish();

                                } else if (3 == passBean.getCode()){  //------------强制退出------------
                                    DialogUtils.showLoginDialog(FindPassWordNewActivity.this,result);
                                } else {
                                    UtilsToast.myToast(passBean.getMessage());
                                }

                            });
                            return null;
                        }
                    });

        }
    }
}

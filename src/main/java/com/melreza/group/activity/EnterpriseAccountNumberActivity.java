/*
 * Runs the enterprise registration screen, where the user enters a phone number, requests a
 * verification code, types the code and submits both. Length listeners enable the code button at
 * 11 phone characters and the submit button at 4 code characters, and onClick dispatches every
 * tap. Requesting a code stores the trimmed number in phone_number and sends it through an
 * HttpPostService subclass, with a HandlerProtocol subclass reacting to the reply. Submitting
 * posts that stored number with the typed code from a background thread via post. It then opens
 * PerfectionDataActivity or shows the server message on the UI thread, so a code must be requested
 * before submitting or phone_number is still null.
 */
package com.melreza.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melreza.group.R;
import com.melreza.group.entity.PerfectionDataBean;
import com.melreza.group.entity.User;
import com.melreza.group.service.HandlerProtocol;
import com.melreza.group.service.HttpPostService;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.TimeButton;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 企业注册activity
 */

public class EnterpriseAccountNumberActivity extends BaseActivity {
    /**
     * Holds the number for which a code was last requested; it is only written in
     * postDataFromServer.
     */
    String value = "";

    @Bind(R.id.count_down_enterprise)
    TimeButton count_down_enterprise;
    @Bind(R.id.tv_head_name)
    TextView tv_head_name;
    @Bind(R.id.tv_enterprise_phone)
    ClearableEditText tv_enterprise_phone;
    @Bind(R.id.tv_enterprise_code)
    ClearableEditText tv_enterprise_code;
    @Bind(R.id.btn_experience)
    Button btn_experience;
    /**
     * Written by postDataFromServer and read by enterpriseRegister's worker thread, this carries
     * the number from the code request into the registration call.
     */
    String phone_number = null;
    String validate_number = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_account_number);
        ButterKnife.bind(this);
        tv_head_name.setText("企业注册");
        initData();
    }

    private void initData() {
        tv_enterprise_phone.setOnTvClearableChangerListener(new ClearableEditText.TvClearableChangerListener() {
            @Override
            public void onTextChanger(int len) {
                // The countdown button becomes usable only at exactly 11 characters in the phone
                // field.
                setEditEnable(len, 11, count_down_enterprise);
            }
        });
        tv_enterprise_code.setOnTvClearableChangerListener(new ClearableEditText.TvClearableChangerListener() {
            @Override
            public void onTextChanger(int len) {
                setEditEnable(len, 4, btn_experience);
            }
        });
    }

    /**
     * 根据输入长度设置控件的可用性
     *
     * @param len  输入框的长度
     * @param limit 输入框默认限制长度
     * @param view 要启用或禁用的控件
     */
    protected void setEditEnable(int len, int limit, View view) {
        // Equality, not a minimum: with limit 11, typing the 11th digit enables the button, and
        // deleting one or pasting a 12th disables it again.
        if (len == limit) {
            view.setEnabled(true);
            // A limit of 11 can only come from the phone listener; dropping touch focus moves
            // focus off the finished number until a tap on the field restores it in onClick.
            if (limit == 11) {
                tv_enterprise_phone.setFocusableInTouchMode(false);
                tv_enterprise_phone.clearFocus();
            }
        } else {
            view.setEnabled(false);
        }

    }

    private void postDataFromServer() {
        phone_number = (tv_enterprise_phone.getText() + "").trim();
        // The number is saved before the empty check, so an empty value is stored as well.
        ShareUtils.setEnterprisePhone(phone_number);
        if (TextUtils.isEmpty(phone_number)) {
            UtilsToast.myToast(getApplication(), "号码不能为空");
        } else {
            value = phone_number;
            // The countdown starts before the request is sent and does not depend on the reply.
            count_down_enterprise.setStartTime();
            //发送数据到服务器
            JSONObject jsonObject = new JSONObject();
            // If building the body fails, json stays null and is still passed on to the request.
            String json = null;
            try {
                jsonObject.put("phone_number", phone_number);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EnterpriseAccountNumber enterpriseAccountNumber = new EnterpriseAccountNumber("https://service.example:5000/api/v2000/register-unit-set-phone-number", json, false);
            MyHttpParser myHttpParser = new MyHttpParser(this);
            // The service object and the same URL and body are handed together to httpLogin; the
            // reply arrives in MyHttpParser.success.
            myHttpParser.httpLogin(enterpriseAccountNumber, "https://service.example:5000/api/v2000/register-unit-set-phone-number", json);
        }

    }


    class MyHttpParser extends HandlerProtocol {

        public MyHttpParser(Context context) {
            super(context);
        }

        @Override
        public void success(String message) {
            // Any reply that parses shows the same fixed success toast, whatever its message field
            // says; a JSONException is only logged and shows nothing.
            try {
                JSONTokener jsonParser = new JSONTokener(message);
                JSONObject response = (JSONObject) jsonParser.nextValue();
                String serverMessage = (String) response.get("message");
                UtilsToast.myToast(getApplication(),"验证码发送成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class EnterpriseAccountNumber extends HttpPostService {

        public EnterpriseAccountNumber(String path, String json, boolean isToken) {
            super(path, json, isToken);
        }

        @Override
        public JSONObject jsonparser(JSONObject response) throws JSONException {
            return null;
        }

    }

    /**
     * These ids match the listeners set in the ViewBinder, and each one routes to the switch
     * below.
     */
    @OnClick({R.id.iv_return_image, R.id.count_down_enterprise, R.id.btn_experience, R.id.tv_enterprise_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image://返回
                finish();
                break;
            case R.id.tv_enterprise_phone://输入手机号
                // Undoes the focus removal made by setEditEnable once the number reached 11
                // characters, so the user can edit it again.
                tv_enterprise_phone.setFocusableInTouchMode(true);
                tv_enterprise_phone.setFocusable(true);
                break;
            case R.id.count_down_enterprise://发送验证码
                postDataFromServer();
                break;
            case R.id.btn_experience://立即体验
                enterpriseRegister();
                break;


        }
    }

    private void enterpriseRegister() {
        // The code is read on the UI thread before the worker starts, so the worker only uses
        // values already captured.
        validate_number = tv_enterprise_code.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = new User(phone_number, validate_number);
                    final String result = post("https://service.example:5000/api/v2000/register-unit-validate", new Gson().toJson(user));
                    final PerfectionDataBean perfectionDataBean = new Gson().fromJson(result, PerfectionDataBean.class);
                    // Gson returns null for an empty body; throwing here sends that case to the
                    // same failure branch as a network error.
                    if (perfectionDataBean == null) throw new IOException("empty register-unit-validate response");
                    // Navigation and toasts must run on the UI thread, so the result is handed
                    // back there.
                    EnterpriseAccountNumberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A code of 1 means success and opens the next registration step; any
                            // other code shows the server's own message.
                            if (1 == perfectionDataBean.getCode()) {
                                UtilsToActivity.toActiviy(EnterpriseAccountNumberActivity.this, PerfectionDataActivity.class);
                            } else {
                                UtilsToast.myToast(perfectionDataBean.getMessage());
                            }
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    UtilsToast.myToast("验证失败");
                }
            }
        }).start();

    }

    /**
     * Blocks until the server answers, so it must be called off the main thread; non-2xx replies
     * close the body and become an IOException with the response in the message.
     */
    public String post(String url, String json) throws IOException {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        } else {
            return response.body().string();
        }

    }
}

/*
 * A vertical panel that changes the operation password in two rounds through one input field. The
 * sure button sends the typed text to the old-password endpoint until the server accepts it, and
 * to the new-password endpoint after that. Requests are JSON posts carrying the stored login
 * token. Their answers are parsed on the network thread, UI changes are posted to the main thread,
 * and every other answer goes raw to the listener, if one is set.
 */
package com.melreza.group.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.OperationPassword;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.util.Contant;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * 修改操作密码：先校验原操作密码，正确后再设置新操作密码，服务器的结果交给监听者（在网络线程回调）
 */
public class CommonPasswordView extends LinearLayout {
    private static final String TAG = "CommonPasswordView";
    private TextView tvPasswordTitle;
    private EditText etPassword;
    private Button btnShow;
    /**
     * Set only inside a UI-thread runnable, after a code of 1 from the old-password check. It is
     * never reset here, so every later tap goes to the new-password endpoint.
     */
    private boolean oldChecked;// 原操作密码已校验
    private operationPassWordListener listener;

    public interface operationPassWordListener {
        void psswordListener(String result);
    }

    public CommonPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_common_password, this);
        tvPasswordTitle = (TextView) findViewById(R.id.tv_password_title);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnShow = (Button) findViewById(R.id.btn_password_show);
        // The context must be an Activity, because this button casts it and finishes it.
        btnShow.setOnClickListener(v -> ((Activity) getContext()).finish());
        // The endpoint is chosen at the moment of the tap, from oldChecked as it stands then.
        findViewById(R.id.btn_password_sure).setOnClickListener(v ->
                post(oldChecked ? Contant.OPERATION_NEW_PASSWORD : Contant.OPERATION_OLD_PASSWORD, etPassword.getText().toString()));
    }

    public void setShowButtonText(String text) {
        btnShow.setText(text);
    }

    public void setOperationPassWordListener(operationPassWordListener listener) {
        this.listener = listener;
    }

    private void post(final String path, String password) {
        OkHttpUtils.postString()
                .url(Contant.SERVICE_URL + path)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new OperationPassword(password)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        // Only an old-password answer with code 1 is handled here. A failed old
                        // check and any new-password answer go to the listener instead, still on
                        // this non-UI thread.
                        if (path.equals(Contant.OPERATION_OLD_PASSWORD)
                                && new Gson().fromJson(result, OperationPasswordBean.class).getCode() == 1) {
                            // 原密码正确，输入新密码
                            CommonPasswordView.this.post(() -> {
                                oldChecked = true;
                                tvPasswordTitle.setText(R.string.operation_password_new);
                                etPassword.setText("");
                            });
                        } else if (listener != null) {
                            listener.psswordListener(result);
                        }
                        // Nothing is passed on to onResponse, which does nothing.
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request is only logged; the listener hears nothing of it.
                        Log.e(TAG, "operation password---------：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
}

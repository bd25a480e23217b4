/*
 * Hosts a CommonPasswordView that is built in code, labelled 返回 on its button, and added to the
 * layout's RelativeLayout. When the view reports a result string, it is parsed as
 * PerfectionDataBean JSON. The server message is then toasted and the screen closes on the UI
 * thread, whatever the result code.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.PerfectionDataBean;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.widget.CommonPasswordView;

public class OperationPasswordActivity extends BaseActivity {

     CommonPasswordView commonPasswordView;

     RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_password_change);
        relativeLayout = (RelativeLayout) findViewById(R.id.layout);

        commonPasswordView =  new CommonPasswordView(this);
        commonPasswordView.setShowButtonText("返回");
        commonPasswordView.setOperationPassWordListener(new CommonPasswordView.operationPassWordListener() {
            @Override
            public void psswordListener(String result) {
             // The parse runs on whichever thread invokes the listener; only the toast and finish
             // are posted to the UI thread.
             final PerfectionDataBean bean = new Gson().fromJson(result,PerfectionDataBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilsToast.myToast(bean.getMessage());
                        finish();
                    }
                });
            }
        });

        // The listener is set before the view is added, so no result can arrive unhandled.
        relativeLayout.addView(commonPasswordView);
    }

}

/*
 * Builds two dialogs. One is a non-cancelable loading dialog that the caller shows and dismisses.
 * The other is a session-expired alert that can be raised from any thread and leads to logging
 * out.
 */
package com.melreza.group.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melreza.group.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 加载中对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
        // Because it is not cancelable, Back doesn't close it; only the caller's dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 登录失效（code 3）：在主线程显示服务器的提示，确定后退出并重新登录
     */
    public static void showLoginDialog(final Activity activity, String json) {
        String message;
        try {
            // optString gives an empty message when the key is absent, the same result as
            // unparsable JSON.
            message = new JSONObject(json).optString("message");
        } catch (JSONException e) {
            message = "";
        }
        final String msg = message;
        // runOnUiThread lets callers on any thread use this. Since the alert is non-cancelable,
        // the positive button is the only way out, and it logs out through ExitUtil.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> ExitUtil.exitlogin(activity))
                .show());
    }
}

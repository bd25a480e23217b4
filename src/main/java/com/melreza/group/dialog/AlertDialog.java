/*
 * Wraps an Android Dialog built from one layout and configured through chained calls. builder()
 * must run first: it inflates the view, finds the title, message and two button views, and creates
 * the styled Dialog that every later setter and show() depend on. Each button setter makes its
 * button visible and puts a default label on empty text. It also wires a click handler that runs
 * the caller's listener and then closes the dialog.
 */
package com.melreza.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melreza.group.R;

/**
 * 仿 iOS 的提示框：标题、内容、左（negative）右（positive）两个按钮，点按钮后关闭
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Protected so that subclasses can look up extra views in the same inflated layout once
     * builder() has run.
     */
    protected View view;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        // The message view is made visible whenever a message is set.
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 文字为空时显示“确定”
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, TextUtils.isEmpty(text) ? "确定" : text, listener);
        return this;
    }

    /**
     * 文字为空时显示“取消”
     */
    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, TextUtils.isEmpty(text) ? "取消" : text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs first and the dialog is dismissed after it, so every press on
        // either button closes the dialog.
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }
}

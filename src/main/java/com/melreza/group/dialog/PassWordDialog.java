/*
 * Reuses the alert dialog's layout and makes its password field visible once the base builder()
 * has inflated it.
 */
package com.melreza.group.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.melreza.group.R;

/**
 * 输入操作密码的提示框
 */
public class PassWordDialog extends AlertDialog {

    public PassWordDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        super.builder();
        getEt_psw().setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Looks the field up in the inherited view on every call, so builder() must have run first.
     */
    public EditText getEt_psw() {
        return (EditText) view.findViewById(R.id.et_psw);
    }
}

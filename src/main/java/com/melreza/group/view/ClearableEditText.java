/*
 * Extends the clear-icon EditText with one optional listener. After each change the listener gets
 * the new text length, for example 0 once the clear icon has emptied the field.
 */
package com.melreza.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melreza.group.seek.ClearEditText;

/**
 * 带清除图标的输入框，每次文字变化都把当前长度告诉监听者
 */
public class ClearableEditText extends ClearEditText {

    private TvClearableChangerListener listener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTvClearableChangerListener(TvClearableChangerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The superclass constructor already calls onTextChanged before any listener can be set,
        // so a null listener is expected.
        if (listener != null) {
            listener.onTextChanger(text.length());
        }
    }

    public interface TvClearableChangerListener {
        void onTextChanger(int len);
    }
}

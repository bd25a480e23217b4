/*
 * An EditText that puts a clear icon in its right compound-drawable slot while it holds text, and
 * empties itself when a tap ends over that slot. onTextChanged shows or hides the icon again after
 * every change, including the change the clear itself causes.
 */
package com.melreza.group.seek;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melreza.group.R;

/**
 * 带清除图标的输入框：有文字时右侧显示清除图标，点它清空
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.ic_clear);
        // setCompoundDrawables only draws a drawable whose bounds are set, so they are fixed here
        // at the drawable's intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. The tap counts when it is released with x inside the
        // right padding, which is where the icon sits; the event still goes on to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造过程中 TextView 也会调到这里，那时图标还没准备好
        if (mClearDrawable != null) {
            setClearIconVisible(text.length() > 0);
        }
    }
}

/*
 * A Button that, once setStartTime is called, counts down once a second on the main looper and
 * stays disabled until the count ends. It then shows its original text again. setStartTime runs
 * the first tick synchronously, so it must be called on the UI thread.
 */
package com.melreza.group.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：开始后每秒显示剩余秒数，计时中不可点，结束后恢复原文字
 */
public class TimeButton extends Button {

    private static final int TOTAL_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence normalText;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: seconds starts at 60, so the text runs from 60 down to 1 in one-second steps.
            // The original text returns about 60 s after the start.
            if (seconds > 0) {
                setText(seconds + "秒后重新获取");
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                setText(normalText);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     */
    public void setStartTime() {
        // The text is captured on the first start only, so a restart in mid-count doesn't save the
        // countdown text as the normal text.
        if (normalText == null) {
            normalText = getText();
        }
        handler.removeCallbacks(tick);
        seconds = TOTAL_SECONDS;
        setEnabled(false);
        tick.run();
    }
}

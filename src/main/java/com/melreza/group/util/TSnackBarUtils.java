/*
 * Shows a tip in a green bar at the top of a view and hides it after about one second. A new tip
 * first dismisses any bar still showing. The static field always refers to the latest bar, and
 * each background timer dismisses its own bar only if no newer one has replaced it.
 */
package com.melreza.group.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.melreza.group.R;

/**
 * TSnackBarUtils 顶部提示条，显示约1秒后自动消失
 */
public class TSnackBarUtils {
    /**
     * volatile, so the timer threads see the latest bar written by the caller's thread.
     */
    static volatile TSnackbar snackbar = null;

    public static void setSnackBarInfo(View view, String tip, Activity ctx) {
        dismissSnackbar();
        // The old bar is dismissed even when no new one can be shown.
        if (view == null) return;
        // Shown with no timeout; hiding is left to the timer thread below.
        snackbar = TSnackbar.make(view, tip, TSnackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // Color in ARGB: alpha ee, which is slightly translucent, over the green 7FB447.
        snackbarView.setBackgroundColor(Color.parseColor("#ee7FB447"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
        // Saved so the timer can tell whether its bar is still the current one once it wakes.
        final TSnackbar shown = snackbar;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (snackbar == null) return;
                // Sleeps 1000 ms on the worker thread, so the caller's thread is not blocked.
                SystemClock.sleep(1000);
                synchronized (TSnackBarUtils.class) {
                    // a newer tip replaced this one and has its own worker
                    if (snackbar != shown) return;
                    snackbar.dismiss();
                    snackbar = null;
                }
            }
        }).start();
    }

    /**
     * Dismisses the bar but leaves the field set, so that bar's timer still matches it and clears
     * the field when it wakes.
     */
    public static void dismissSnackbar() {
        if (snackbar == null) return;
        synchronized (TSnackBarUtils.class) {
            if (null == snackbar) return;
            snackbar.dismiss();
        }
    }
}

/*
 * Shows a short toast by posting to the main looper. The one-argument form uses the application's
 * stored context.
 */
package com.melreza.group.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melreza.group.MyApplication;

/**
 * 吐司，任何线程都可调用（交给主线程显示）
 */
public class UtilsToast {

    public static void myToast(String msg) {
        myToast(MyApplication.getmContext(), msg);
    }

    public static void myToast(Context context, final String msg) {
        // The application context keeps the queued toast from holding on to the caller's Activity.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }
}

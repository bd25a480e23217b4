package com.melreza.group.net.config;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class NetWorkUtils {
    /**
     * 判断应用是否在后台: true when this app's process is not the foreground one, i.e. no screen of
     * the app is visible (only the service runs).
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}

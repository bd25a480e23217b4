/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * sets up the shared image loader once at startup. getCurProcessName finds the running process
 * whose pid matches this one.
 */
package com.melreza.group;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.melreza.group.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局 Context，启动时初始化图片加载
 */
public class MyApplication extends Application {

    private static Context mContext;

    /** 头像的显示配置（适配器用 new MyApplication().option 取，所以在构造时就建好） */
    public DisplayImageOptions option = Util.getImageLoaderOption();

    @Override
    public void onCreate() {
        super.onCreate();
        // getmContext returns null until this line runs, and DemoContext opens its database with
        // this context.
        mContext = getApplicationContext();
        // Must run before any displayImage call in the activities and adapters.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}

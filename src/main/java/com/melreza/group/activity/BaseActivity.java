/*
 * Base for the app's screens: every created activity stays in one static list until its onDestroy,
 * which lets killAll finish them all at once.
 */
package com.melreza.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melreza.group.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：记下存活的界面，以便退出登录时全部关闭
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private static final List<Activity> activities = new ArrayList<>();

    protected MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest's application class is MyApplication.
        myApplication = (MyApplication) getApplication();
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 关闭所有界面
     */
    public static void killAll() {
        // Loops over a copy so that removals made by onDestroy cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

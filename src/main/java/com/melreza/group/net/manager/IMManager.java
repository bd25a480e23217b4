package com.melreza.group.net.manager;

import android.content.Context;

/**
 * Base of the IM singletons. IMDingService starts each one with the application context.
 */
public abstract class IMManager {
    protected Context ctx;

    public void onStartIMManager(Context ctx) {
        this.ctx = ctx;
        doOnStart();
    }

    public abstract void doOnStart();

    public abstract void reset();
}

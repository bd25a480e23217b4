/*
 * Starts an Activity by class with no extras, with a Bundle, or with one int or String extra. The
 * overload that takes only a String stores it under "UserCard", so the target reads it with that
 * key.
 */
package com.melreza.group.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转；单个参数放在 "UserCard" 或给定的键下
 */
public class UtilsToActivity {

    private static final String KEY = "UserCard";

    public static void toActiviy(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void toActiviy(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // putExtras copies the bundle's entries into the intent's own extras.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toActiviyy(Context context, Class<?> cls, Bundle bundle) {
        // Behaves the same as the Bundle overload of toActiviy.
        toActiviy(context, cls, bundle);
    }

    public static void toActiviy(Context context, Class<?> cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        // The target reads this value with getIntExtra under the same key.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void toActiviy(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * 带一个字符串（如 "location" 模式）
     */
    public static void toActiviy(Context context, Class<?> cls, String value) {
        toActiviy(context, cls, KEY, value);
    }
}

// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils), which no registry serves: builds the
// requests the app makes and hands them to OkHttp 2.7.5.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

public class OkHttpUtils {
    public static final OkHttpClient client = new OkHttpClient();
    /** onError and onResponse are delivered through this. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder postString() {
        return new OkHttpRequestBuilder(true);
    }
}

/*
 * Static helpers for the JSON request media type, a Universal Image Loader option set, dp-to-pixel
 * conversion and opening the system wireless settings.
 */
package com.melreza.group.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.melreza.group.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.okhttp.MediaType;

/**
 * 公共工具
 */
public class Util {

    /**
     * 提交 JSON 的类型
     */
    public static MediaType getMediaTypeFromJson() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * 网络图片的显示配置：加载中、空地址、失败都显示默认图
     */
    public static DisplayImageOptions getImageLoaderOption() {
        // A new options object is built on each call. The same default image covers loading, an
        // empty URI and failure, and images are cached both in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static int dp2Px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 打开系统网络设置
     */
    public static void setNetwork(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

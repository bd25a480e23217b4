/*
 * Decodes an image file into a Bitmap, and compresses a Bitmap into JPEG bytes held in memory.
 */
package com.melreza.group.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 读取图片文件，读不出时返回 null
     */
    public static Bitmap convertToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 压成 JPEG 字节（上传用）
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is 90 on the 0–100 scale, and the whole JPEG ends up in the returned array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }
}

/*
 * Keeps the current avatar in memory as one static byte array. It can be set from raw bytes or
 * from a Bitmap encoded to PNG, and each get decodes a new Bitmap from it.
 */
package com.melreza.group.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class HeadPicture {

    /**
     * Null until a setter runs; an empty array also means no picture.
     */
    private static byte[] buf = null;

    public static void setPicture(byte[] bufpic) {
        // Copies the bytes, so later changes to the caller's array do not alter the stored
        // picture. A null argument throws a NullPointerException at .length.
        buf = new byte[bufpic.length];
        System.arraycopy(bufpic, 0, buf, 0, bufpic.length);
    }

    /**
     * 将Bitmap转换成PNG格式的字节数组
     *
     * @param bm
     * @return
     */
    private static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static void setPicture(Bitmap bufpic) {
        buf = Bitmap2Bytes(bufpic);
    }

    public static Bitmap getPicture() {
        if (buf == null || buf.length == 0) {
            return null;
        }

        // Each call decodes a new Bitmap; decodeByteArray returns null if the bytes are not a
        // decodable image.
        return BitmapFactory.decodeByteArray(buf, 0, buf.length);
    }

}

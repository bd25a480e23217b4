/*
 * Installs two input filters on an EditText: a 16-character length cap, then a filter that strips
 * ASCII spaces from whatever is typed or pasted.
 */
package com.melreza.group.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;

/**
 * EdittextInputUtils 限制长度并过滤输入中的空格
 */
public class EdittextInputUtils {

    public static void inputFilterSpace(EditText edit) {
        // Android applies filters in array order, so the length cap trims the incoming text first
        // and the space filter then removes spaces from that result; removing spaces can only
        // shorten it, so the field never exceeds 16 characters.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Log.d("EdittextInputUtils", "src:" + source + ";start:" + start + ";end:" + end);
                Log.d("EdittextInputUtils", "dest:" + dest + ";dstart:" + dstart + ";dend:" + dend);
                // An empty source is a deletion; returning null tells Android to accept the change
                // unchanged.
                if (source.length() < 1) return null;
                char[] sourceTemp = source.toString().toCharArray();
                char[] characters = new char[sourceTemp.length];
                int j = 0;
                // Only U+0020 is dropped here; tabs or other whitespace inside the text are kept.
                for (int i = 0; i < sourceTemp.length; i++) {
                    if (sourceTemp[i] != '\u0020') {
                        characters[j++] = sourceTemp[i];
                    }
                }
                return String.valueOf(characters).trim();
            }
        }});
    }


}

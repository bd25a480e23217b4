/*
 * A plain ListView subclass with only the XML-inflation constructor; it adds no behaviour of its
 * own.
 */
package com.melreza.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 会话列表（删除由长按完成）
 */
public class SwipeListView extends ListView {

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

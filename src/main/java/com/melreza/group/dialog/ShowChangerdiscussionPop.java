/*
 * Shows a focusable popup, sized to its content, below an anchor view with two entries. A tap on
 * either entry closes the popup and opens the matching activity through UtilsToActivity, using the
 * context kept from the constructor.
 */
package com.melreza.group.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melreza.group.R;
import com.melreza.group.activity.ChooseLinkmanActivity;
import com.melreza.group.activity.DiscussionGroupsActivity;
import com.melreza.group.util.UtilsToActivity;

/**
 * 消息页右上角的弹窗: 发起讨论, 我的讨论组
 */
public class ShowChangerdiscussionPop extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    public ShowChangerdiscussionPop(Context context) {
        // The final true makes the popup focusable, so it takes touch and key input while it is
        // open.
        super(View.inflate(context, R.layout.pop_changer_discussion, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        // 有背景才能点外面关闭
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        getContentView().findViewById(R.id.tv_start_discussion).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_discussion_groups).setOnClickListener(this);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the switch, so the popup closes for both entries and for any other
        // clicked id before the next screen starts.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_start_discussion:
                UtilsToActivity.toActiviy(mContext, ChooseLinkmanActivity.class);
                break;
            case R.id.tv_discussion_groups:
                UtilsToActivity.toActiviy(mContext, DiscussionGroupsActivity.class);
                break;
        }
    }
}

/*
 * Binds chat messages to rows of item_chat_msg. Each row shows the time, sender name, text and
 * avatar, and getMsgType decides which side the row sits on.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.entity.ChatMsgEntity;
import com.melreza.group.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 设备消息的聊天行：设备和别人的消息靠左，自己的靠右
 */
public class ChatMsgViewAdapter extends BaseAdapter {
    private Context ctx;
    private List<ChatMsgEntity> list;

    public ChatMsgViewAdapter(Context ctx, List<ChatMsgEntity> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatMsgEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field below is set again so that no value from the
        // previous message stays.
        View view = convertView != null ? convertView : View.inflate(ctx, R.layout.item_chat_msg, null);
        // getMsgType true aligns the row to START and false to END. The cast needs the layout's
        // root to be a LinearLayout.
        ChatMsgEntity entity = list.get(position);
        ((LinearLayout) view).setGravity(entity.getMsgType() ? Gravity.START : Gravity.END);
        ((TextView) view.findViewById(R.id.tv_sendtime)).setText(entity.getDate());
        ((TextView) view.findViewById(R.id.tv_username)).setText(entity.getName());
        ((TextView) view.findViewById(R.id.tv_chatcontent)).setText(entity.getMessage());
        // The avatar URL loads through the shared ImageLoader, which MyApplication initialises,
        // with fresh options from Util for each row.
        ImageLoader.getInstance().displayImage(entity.getHeadpic(), (ImageView) view.findViewById(R.id.iv_userhead),
                Util.getImageLoaderOption());
        return view;
    }
}

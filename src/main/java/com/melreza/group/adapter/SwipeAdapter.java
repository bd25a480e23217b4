/*
 * Shows message rows for the device conversation list, each with the name, content and time of a
 * MsgList entry. The list starts empty and is swapped whole by setLists.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.net.db.MsgList;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备会话列表：每台设备最新的一条消息
 */
public class SwipeAdapter extends BaseAdapter {

    private Context context;
    private List<MsgList> lists = new ArrayList<MsgList>();

    public SwipeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference. The caller has to call notifyDataSetChanged for the rows to
     * update.
     */
    public void setLists(List<MsgList> lists) {
        this.lists = lists;
    }

    /**
     * Returns the live list, so changes made through it show after the next refresh.
     */
    public List<MsgList> getLists() {
        return lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled below, so no old text remains.
        View view = convertView == null ? View.inflate(context, R.layout.item_swipe, null) : convertView;
        MsgList msg = lists.get(position);
        ((TextView) view.findViewById(R.id.tv_swipe_name)).setText(msg.getS_name());
        ((TextView) view.findViewById(R.id.tv_swipe_content)).setText(msg.getS_content());
        ((TextView) view.findViewById(R.id.tv_swipe_time)).setText(msg.getS_time());
        return view;
    }
}

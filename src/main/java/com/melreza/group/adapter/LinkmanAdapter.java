/*
 * Shows LinkmanInfo contacts as rows with a name, a phone number and a picture, with both texts in
 * black. updateListView and setLists behave the same way: each replaces the contents of the
 * adapter's own list with the given entries and refreshes. getView inflates a new row on every
 * call rather than reusing convertView. It loads the picture through ImageLoader with the option
 * field of a newly created MyApplication.
 */
package com.melreza.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.entity.LinkmanInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 */
@SuppressLint("ResourceAsColor")
public class LinkmanAdapter extends BaseAdapter {
    List<LinkmanInfo> list = new ArrayList<LinkmanInfo>();
    boolean flag = false;
    LayoutInflater miInflater;
    private MyApplication myApplication;

    /**
     * The entries are copied, so later changes to the caller's list appear only after the next
     * call. A null argument clears the list and then throws NullPointerException from addAll.
     */
    public void updateListView(List<LinkmanInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public LinkmanAdapter(Context context) {

        miInflater = LayoutInflater.from(context);
    }

    public void setLists(List<LinkmanInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates linkman_item anew and looks up its views, whatever convertView
        // holds.
        convertView = miInflater.inflate(R.layout.linkman_item, null);
        TextView tv_nameww = (TextView) convertView
                .findViewById(R.id.tv_nameww);
        TextView tv_conditionww = (TextView) convertView
                .findViewById(R.id.tv_conditionww);
        ImageView iv_icon = (ImageView) convertView
                .findViewById(R.id.iv_icon);

        LinkmanInfo info = list.get(position);
        tv_nameww.setText(info.name);
        tv_nameww.setTextColor(Color.BLACK);
        tv_conditionww.setText(info.tel);
        tv_conditionww.setTextColor(Color.BLACK);
        // Prints each row's image address to standard output every time the row is drawn.
        System.out.println("**********************image:"+info.image);
        // A new MyApplication object is created for each row, only to supply the display options
        // for ImageLoader.
        myApplication = new MyApplication();
        ImageLoader.getInstance().displayImage(
                info.image, iv_icon, myApplication.option);
        return convertView;
    }

}

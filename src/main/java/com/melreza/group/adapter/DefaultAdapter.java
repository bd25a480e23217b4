/*
 * Leaves row building to subclasses: getHolder supplies a new BaseHolder for each fresh row,
 * setData binds the item, and the holder's root view is returned.
 */
package com.melreza.group.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melreza.group.holder.BaseHolder;

import java.util.List;

/**
 * 列表适配器的基类：行由 getHolder() 给出的 BaseHolder 建立和刷新，复用时从视图的 tag 取回
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {

    private List<T> datas;

    public DefaultAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row's holder comes from its tag, so each holder's root view must carry that
        // holder as its tag.
        BaseHolder<T> holder = convertView == null ? getHolder() : (BaseHolder<T>) convertView.getTag();
        holder.setData(datas.get(position));
        return holder.getRootView();
    }

    public abstract BaseHolder<T> getHolder();
}

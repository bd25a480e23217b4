package com.melreza.group.holder;

import android.view.View;

/**
 * 列表行的基类：创建时建好行视图（initView）并把自己挂在视图上，setData 时刷新（refreshView）
 */
public abstract class BaseHolder<T> {

    private View rootView;

    public BaseHolder() {
        rootView = initView();
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        refreshView(data);
    }

    public abstract View initView();

    public abstract void refreshView(T data);
}

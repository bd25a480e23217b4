package com.melreza.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class AnnouncementReadFragment$$ViewBinder<T extends AnnouncementReadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.lv_read, "field 'lvRead'");
    target.lvRead = finder.castView(view, R.id.lv_read, "field 'lvRead'");
  }

  @Override public void unbind(T target) {
    target.lvRead = null;
  }
}

/*
 * Binds the lv_unread view to the fragment's lvUnread field, throwing if the layout lacks it, and
 * clears that field again on unbind.
 */
package com.melreza.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class AnnouncementUnReadFragment$$ViewBinder<T extends AnnouncementUnReadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_unread, "field 'lvUnread'");
    target.lvUnread = finder.castView(view, R.id.lv_unread, "field 'lvUnread'");
  }

  /**
   * Nulling the field drops the fragment's reference to the destroyed view.
   */
  @Override public void unbind(T target) {
    target.lvUnread = null;
  }
}

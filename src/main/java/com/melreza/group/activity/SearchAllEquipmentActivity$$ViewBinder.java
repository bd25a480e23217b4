/*
 * Wires the search screen's views into a SearchAllEquipmentActivity. bind looks up the filter
 * input and the result list by id and stores them in the activity's fields, then attaches a
 * debounced click listener to the return image that forwards to the activity's onClick; unbind
 * clears the two fields again.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.seek.ClearEditText;

public class SearchAllEquipmentActivity$$ViewBinder<T extends SearchAllEquipmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.filter_edit, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.lv_search_equipment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_search_equipment, "field 'mListView'");
    // The return image gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mClearEditText = null;
    target.mListView = null;
  }
}

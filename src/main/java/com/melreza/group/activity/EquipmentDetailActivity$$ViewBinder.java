/*
 * Connects the equipment list screen's views to EquipmentDetailActivity. bind finds the list, back
 * icon and title by id and assigns them to the activity's fields. It also sends taps on the back
 * icon and the search box to the activity's onClick through debounced listeners. unbind nulls the
 * three fields, and the search box has no field, so it only gets a listener.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class EquipmentDetailActivity$$ViewBinder<T extends com.melreza.group.activity.EquipmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_display, "field 'lvDisplay'");
    target.lvDisplay = finder.castView(view, R.id.lv_display, "field 'lvDisplay'");
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_search_equipment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvDisplay = null;
    target.ivReturnImage = null;
    target.tvTitle = null;
  }
}

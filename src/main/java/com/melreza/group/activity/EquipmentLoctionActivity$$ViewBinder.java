/*
 * Wires the views of EquipmentLoctionActivity from its layout: bind looks up the map view, the
 * return image and the list by id, casts each into the matching activity field and routes clicks
 * on the return image to the activity's onClick; unbind clears the same three fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.melreza.group.R;

public class EquipmentLoctionActivity$$ViewBinder<T extends EquipmentLoctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // one burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_map, "field 'lv_map'");
    target.lv_map = finder.castView(view, R.id.lv_map, "field 'lv_map'");
  }

  @Override public void unbind(T target) {
    target.map = null;
    target.ivReturnImage = null;
    target.lv_map = null;
  }
}

/*
 * Binds PerfectionDataActivity's seven view fields from the source by id. It attaches debouncing
 * click listeners to the return image and the submit button, and both forward to target.onClick.
 * castView's generic return type lets each field be assigned without an explicit cast. unbind
 * nulls all seven fields and leaves the listeners on their views.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class PerfectionDataActivity$$ViewBinder<T extends com.melreza.group.activity.PerfectionDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both a field and a click target, so one lookup with a combined
    // description covers both, and the listener goes on that same view.
    view = finder.findRequiredView(source, R.id.perfect_return_image, "field 'perfectReturnImage' and method 'onClick'");
    target.perfectReturnImage = finder.castView(view, R.id.perfect_return_image, "field 'perfectReturnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perfect_name, "field 'tvPerfectName'");
    target.tvPerfectName = finder.castView(view, R.id.tv_perfect_name, "field 'tvPerfectName'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_perfect_data, "field 'tvPerfectData'");
    target.tvPerfectData = finder.castView(view, R.id.tv_perfect_data, "field 'tvPerfectData'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_perfect_people, "field 'tvPerfectPeople'");
    target.tvPerfectPeople = finder.castView(view, R.id.tv_perfect_people, "field 'tvPerfectPeople'");
    // Same pattern as the return image: one lookup feeds both the btnPerfect field and its click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_perfect, "field 'btnPerfect' and method 'onClick'");
    target.btnPerfect = finder.castView(view, R.id.btn_perfect, "field 'btnPerfect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.perfectReturnImage = null;
    target.tvPerfectName = null;
    target.topBar = null;
    target.tvPerfectData = null;
    target.tvAddress = null;
    target.tvPerfectPeople = null;
    target.btnPerfect = null;
  }
}

/*
 * Wires the enterprise registration screen's views to its activity. bind looks up each view by
 * resource id and stores it in the matching activity field. For the clickable views, it also sends
 * taps to the activity's single onClick method. unbind clears the same fields, so they are only
 * usable between a bind and the next unbind.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class EnterpriseAccountNumberActivity$$ViewBinder<T extends com.melreza.group.activity.EnterpriseAccountNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception when the id is not in the layout, using the description
    // string in its message, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.count_down_enterprise, "field 'count_down_enterprise' and method 'onClick'");
    target.count_down_enterprise = finder.castView(view, R.id.count_down_enterprise, "field 'count_down_enterprise'");
    // The listener is a debounced one, so a rapid double tap on the countdown button reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_name, "field 'tv_head_name'");
    target.tv_head_name = finder.castView(view, R.id.tv_head_name, "field 'tv_head_name'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_phone, "field 'tv_enterprise_phone' and method 'onClick'");
    target.tv_enterprise_phone = finder.castView(view, R.id.tv_enterprise_phone, "field 'tv_enterprise_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enterprise_code, "field 'tv_enterprise_code'");
    target.tv_enterprise_code = finder.castView(view, R.id.tv_enterprise_code, "field 'tv_enterprise_code'");
    view = finder.findRequiredView(source, R.id.btn_experience, "field 'btn_experience' and method 'onClick'");
    target.btn_experience = finder.castView(view, R.id.btn_experience, "field 'btn_experience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here; the click listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.count_down_enterprise = null;
    target.tv_head_name = null;
    target.tv_enterprise_phone = null;
    target.tv_enterprise_code = null;
    target.btn_experience = null;
  }
}

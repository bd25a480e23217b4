/*
 * Binds GroupActivity's header, tab and pager views from the source into its fields. Taps on the
 * two tab buttons, the add text and the return image all go to the activity's single onClick,
 * which tells them apart by id. unbind clears the eight fields but leaves the listeners attached.
 */
package com.melreza.group.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.seek.ClearEditText;

public class GroupActivity$$ViewBinder<T extends GroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its quoted description when the id is absent, so the layout
    // must contain all nine ids used here.
    view = finder.findRequiredView(source, R.id.rb_enterprise, "field 'rbEnterprise' and method 'onClick'");
    target.rbEnterprise = finder.castView(view, R.id.rb_enterprise, "field 'rbEnterprise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_employees, "field 'rbEmployees' and method 'onClick'");
    target.rbEmployees = finder.castView(view, R.id.rb_employees, "field 'rbEmployees'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_group, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.vp_group, "field 'vpGroup'");
    target.vpGroup = finder.castView(view, R.id.vp_group, "field 'vpGroup'");
    view = finder.findRequiredView(source, R.id.tv_adds, "field 'tv_adds' and method 'onClick'");
    target.tv_adds = finder.castView(view, R.id.tv_adds, "field 'tv_adds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The view with id filter_edit is stored in cetText, cast to ClearEditText.
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'cetText'");
    target.cetText = finder.castView(view, R.id.filter_edit, "field 'cetText'");
    view = finder.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title_layout, "field 'rlTitle'");
    // The return image gets only a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields so the activity stops holding the views; the listeners set in bind remain.
   */
  @Override public void unbind(T target) {
    target.rbEnterprise = null;
    target.rbEmployees = null;
    target.rgGroup = null;
    target.vpGroup = null;
    target.tv_adds = null;
    target.tvTitle = null;
    target.cetText = null;
    target.rlTitle = null;
  }
}

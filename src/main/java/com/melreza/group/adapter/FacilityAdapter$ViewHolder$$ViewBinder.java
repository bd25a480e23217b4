/*
 * Connects the three text fields of FacilityAdapter.ViewHolder to views found by id inside a row,
 * and clears them again on unbind. findRequiredView fails with a message naming the field when an
 * id is missing from the layout. castView converts the found view to the field's type.
 */
package com.melreza.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class FacilityAdapter$ViewHolder$$ViewBinder<T extends FacilityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tvCondition'");
    target.tvCondition = finder.castView(view, R.id.tv_condition, "field 'tvCondition'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
    target.tvStar = finder.castView(view, R.id.tv_star, "field 'tvStar'");
  }

  /**
   * Nulls the fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCondition = null;
    target.tvStar = null;
  }
}

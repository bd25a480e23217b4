/*
 * Binds three views of an EmployeesAdapter.EmployeeHolder to the rivPic, tv_employee_name and
 * tv_is_managements fields, and clears them again.
 */
package com.melreza.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.view.RoundImageView;

public class EmployeesAdapter$EmployeeHolder$$ViewBinder<T extends EmployeesAdapter.EmployeeHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type; a missing id makes
   * findRequiredView fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_pic, "field 'rivPic'");
    target.rivPic = finder.castView(view, R.id.riv_pic, "field 'rivPic'");
    view = finder.findRequiredView(source, R.id.tv_employee_name, "field 'tv_employee_name'");
    target.tv_employee_name = finder.castView(view, R.id.tv_employee_name, "field 'tv_employee_name'");
    view = finder.findRequiredView(source, R.id.tv_is_managements, "field 'tv_is_managements'");
    target.tv_is_managements = finder.castView(view, R.id.tv_is_managements, "field 'tv_is_managements'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.rivPic = null;
    target.tv_employee_name = null;
    target.tv_is_managements = null;
  }
}

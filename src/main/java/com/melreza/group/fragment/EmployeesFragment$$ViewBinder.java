/*
 * Binds list_employee to listEmployee, throwing if the layout lacks it, and clears the field on
 * unbind.
 */
package com.melreza.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class EmployeesFragment$$ViewBinder<T extends EmployeesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_employee, "field 'listEmployee'");
    target.listEmployee = finder.castView(view, R.id.list_employee, "field 'listEmployee'");
  }

  @Override public void unbind(T target) {
    // Clearing the field lets the destroyed view be released.
    target.listEmployee = null;
  }
}

/*
 * Connects the add/edit-employee screen's layout to its activity. bind looks up each required view
 * by id in the given source, casts it into the matching activity field, and attaches debounced
 * click listeners that all forward to the activity's single onClick. unbind clears the same fields
 * afterwards, so bind must run first and the activity must not read the fields after unbind.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class AddEmployeesActivity$$ViewBinder<T extends AddEmployeesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // referenced here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_add_employees_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_add_employees_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_business_entity, "field 'etBusinessEntity'");
    target.etBusinessEntity = finder.castView(view, R.id.et_business_entity, "field 'etBusinessEntity'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.cb_open_admin, "field 'cbOpenAdmin'");
    target.cbOpenAdmin = finder.castView(view, R.id.cb_open_admin, "field 'cbOpenAdmin'");
    // The delete view is bound both as a field and as a click source, and the description names
    // both uses for the failure message.
    view = finder.findRequiredView(source, R.id.tv_del_employees, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_del_employees, "field 'tvDelete'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap sends only one request or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employees_adds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etBusinessEntity = null;
    target.etContactPhone = null;
    target.cbOpenAdmin = null;
    target.tvDelete = null;
  }
}

/*
 * Binds list_enterprise to listEnterprise, throwing if the layout lacks it, and clears the field
 * on unbind so the destroyed view can be released.
 */
package com.melreza.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class EnterpriseFragmnet$$ViewBinder<T extends EnterpriseFragmnet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_enterprise, "field 'listEnterprise'");
    target.listEnterprise = finder.castView(view, R.id.list_enterprise, "field 'listEnterprise'");
  }

  @Override public void unbind(T target) {
    target.listEnterprise = null;
  }
}

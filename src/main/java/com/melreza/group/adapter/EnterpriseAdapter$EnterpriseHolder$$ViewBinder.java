/*
 * Binds the name and edit TextViews of an EnterpriseAdapter.EnterpriseHolder and clears them on
 * unbind.
 */
package com.melreza.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class EnterpriseAdapter$EnterpriseHolder$$ViewBinder<T extends EnterpriseAdapter.EnterpriseHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist under its id in source; findRequiredView fails with the quoted field
   * description otherwise.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'");
    target.tvEnterpriseName = finder.castView(view, R.id.tv_enterprise_name, "field 'tvEnterpriseName'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'tvEditor'");
    target.tvEditor = finder.castView(view, R.id.tv_editor, "field 'tvEditor'");
  }

  /**
   * Nulling both fields releases the holder's views.
   */
  @Override public void unbind(T target) {
    target.tvEnterpriseName = null;
    target.tvEditor = null;
  }
}

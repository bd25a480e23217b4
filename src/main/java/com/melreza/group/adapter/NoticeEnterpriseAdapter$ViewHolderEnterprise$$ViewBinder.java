/*
 * Copies the views of an inflated enterprise row into a ViewHolderEnterprise. bind finds each id
 * in the source and stores the cast view in the matching holder field. unbind nulls the same three
 * fields.
 */
package com.melreza.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class NoticeEnterpriseAdapter$ViewHolderEnterprise$$ViewBinder<T extends NoticeEnterpriseAdapter.ViewHolderEnterprise> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_checked_notice, "field 'cb_checked'");
    target.cb_checked = finder.castView(view, R.id.cb_checked_notice, "field 'cb_checked'");
    view = finder.findRequiredView(source, R.id.notivce_people_title, "field 'notivcePeopleTitle'");
    target.notivcePeopleTitle = finder.castView(view, R.id.notivce_people_title, "field 'notivcePeopleTitle'");
    // The add-notice button is bound under the id iv_add_notice, so that layout id and the field
    // name btnAddNotice must stay paired.
    view = finder.findRequiredView(source, R.id.iv_add_notice, "field 'btnAddNotice'");
    target.btnAddNotice = finder.castView(view, R.id.iv_add_notice, "field 'btnAddNotice'");
  }

  @Override public void unbind(T target) {
    target.cb_checked = null;
    target.notivcePeopleTitle = null;
    target.btnAddNotice = null;
  }
}

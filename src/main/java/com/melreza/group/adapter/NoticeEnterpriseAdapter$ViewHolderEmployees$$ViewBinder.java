/*
 * Copies the views of an inflated employee row into a ViewHolderEmployees. bind finds each id in
 * the source and stores the cast view in the matching holder field. unbind nulls those same three
 * fields, so the holder stops referring to the row's views.
 */
package com.melreza.group.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class NoticeEnterpriseAdapter$ViewHolderEmployees$$ViewBinder<T extends NoticeEnterpriseAdapter.ViewHolderEmployees> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, naming the field given as its
    // last argument.
    view = finder.findRequiredView(source, R.id.checked_notice_emp, "field 'cb_checked'");
    target.cb_checked = finder.castView(view, R.id.checked_notice_emp, "field 'cb_checked'");
    view = finder.findRequiredView(source, R.id.iv_notice_pic, "field 'ivNoticePic'");
    target.ivNoticePic = finder.castView(view, R.id.iv_notice_pic, "field 'ivNoticePic'");
    view = finder.findRequiredView(source, R.id.notivce_name, "field 'notivceName'");
    target.notivceName = finder.castView(view, R.id.notivce_name, "field 'notivceName'");
  }

  @Override public void unbind(T target) {
    target.cb_checked = null;
    target.ivNoticePic = null;
    target.notivceName = null;
  }
}

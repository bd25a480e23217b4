/*
 * Wires ReadHolder's view fields to their layout views. bind looks up each id in the source view
 * through the ButterKnife finder and casts it into the matching field, and unbind sets all five
 * fields back to null. ButterKnife.bind in ReadHolder.initView triggers it, so the fields are
 * usable only after that call.
 */
package com.melreza.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class ReadAnnouncementAdapter$ReadHolder$$ViewBinder<T extends ReadAnnouncementAdapter.ReadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so all five
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_contant, "field 'tvContant'");
    target.tvContant = finder.castView(view, R.id.tv_contant, "field 'tvContant'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_delete, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_publish_name, "field 'tvPublishName'");
    target.tvPublishName = finder.castView(view, R.id.tv_publish_name, "field 'tvPublishName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references stops the holder from pointing at the old views after unbinding.
    target.tvTitle = null;
    target.tvContant = null;
    target.ivDel = null;
    target.ivPic = null;
    target.tvPublishName = null;
  }
}

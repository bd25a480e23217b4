/*
 * Attaches the contact detail screen's views to its fields and routes three clickable views to the
 * activity. bind looks up each id in the source, casts the view to the field's declared type and
 * assigns it. The back image, send-message and call views also receive a debounced listener that
 * calls target.onClick with the tapped view. unbind nulls all ten fields, so after it the activity
 * no longer holds these views.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class ContactDetailActivity$$ViewBinder<T extends com.melreza.group.activity.ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the quoted field and method in its message,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
    target.ivFinish = finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
    // DebouncingOnClickListener lets rapid repeated taps through only once until the first has
    // been dispatched, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_head_pic, "field 'rivHeadPic'");
    target.rivHeadPic = finder.castView(view, R.id.riv_head_pic, "field 'rivHeadPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_note_name, "field 'tvNoteName'");
    target.tvNoteName = finder.castView(view, R.id.tv_note_name, "field 'tvNoteName'");
    view = finder.findRequiredView(source, R.id.tv_note_phone, "field 'tvNotePhone'");
    target.tvNotePhone = finder.castView(view, R.id.tv_note_phone, "field 'tvNotePhone'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.tv_send_info, "field 'tvSendInfo' and method 'onClick'");
    target.tvSendInfo = finder.castView(view, R.id.tv_send_info, "field 'tvSendInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onClick'");
    target.tvCallPhone = finder.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any use of these fields in the activity throws NullPointerException until
    // bind is called again.
    target.ivFinish = null;
    target.rivHeadPic = null;
    target.tvName = null;
    target.tvNoteName = null;
    target.tvNotePhone = null;
    target.tvRegion = null;
    target.tvSendInfo = null;
    target.tvCallPhone = null;
    target.tv_phone = null;
    target.tv_group_name = null;
  }
}

/*
 * Wires NoticeChoosePeopleActivity's views to its fields and click handler. bind looks up each
 * required view by id in the source and casts the list and check-box views into the target's
 * fields. It attaches one debouncing listener to each of the three clickable views, and each one
 * forwards to target.onClick with the clicked view so the activity can switch on its id. unbind
 * clears only the two view fields and leaves the listeners on the views.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

@SuppressWarnings("unchecked")
public class NoticeChoosePeopleActivity$$ViewBinder<T extends com.melreza.group.activity.NoticeChoosePeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view with this id exists
    // in the source.
    view = finder.findRequiredView(source, R.id.lv_choose_linkman, "field 'lvNotice'");
    target.lvNotice = (ListView) finder.castView(view, R.id.lv_choose_linkman, "field 'lvNotice'");
    view = finder.findRequiredView(source, R.id.checked_notice_all, "field 'checkedNoticeAll'");
    target.checkedNoticeAll = (CheckBox) finder.castView(view, R.id.checked_notice_all, "field 'checkedNoticeAll'");
    view = finder.findRequiredView(source, R.id.ll_contact_view, "method 'onClick'");
    // A debouncing listener collapses rapid repeated taps, so a quick double tap on the contact
    // row does not reach onClick twice and undo its own toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the two bound fields so the target stops holding its views; the click listeners set in
   * bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.lvNotice = null;
    target.checkedNoticeAll = null;
  }
}

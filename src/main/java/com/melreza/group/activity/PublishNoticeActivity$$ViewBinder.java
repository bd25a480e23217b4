/*
 * Connects PublishNoticeActivity to its layout. bind looks up four views by id and stores them in
 * the activity's package-visible fields. It then gives the return icon, the submit button and the
 * choose-people row click listeners that all forward to the same target.onClick, which tells them
 * apart by view id. unbind clears only the four fields and leaves the listeners in place.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class PublishNoticeActivity$$ViewBinder<T extends PublishNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every id bound here must exist in activity_publish_notice.
    view = finder.findRequiredView(source, R.id.et_notice_title, "field 'etNotice'");
    target.etNotice = finder.castView(view, R.id.et_notice_title, "field 'etNotice'");
    view = finder.findRequiredView(source, R.id.tv_people_number, "field 'tvPeopleNumber'");
    target.tvPeopleNumber = finder.castView(view, R.id.tv_people_number, "field 'tvPeopleNumber'");
    view = finder.findRequiredView(source, R.id.et_notice_content, "field 'etNoticeContent'");
    target.etNoticeContent = finder.castView(view, R.id.et_notice_content, "field 'etNoticeContent'");
    view = finder.findRequiredView(source, R.id.gv_notice_addpic, "field 'gv_notice_addpic'");
    target.gv_notice_addpic = finder.castView(view, R.id.gv_notice_addpic, "field 'gv_notice_addpic'");
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
    // double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbmit_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_people, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etNotice = null;
    target.tvPeopleNumber = null;
    target.etNoticeContent = null;
    target.gv_notice_addpic = null;
  }
}

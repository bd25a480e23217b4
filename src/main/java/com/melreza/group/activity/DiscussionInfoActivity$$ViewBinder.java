/*
 * Connects the views of DiscussionInfoActivity's layout to its fields and click handling. bind
 * finds each id in the source through the Finder, casts it to the field's type and stores it on
 * the target. Four of the views also get a listener that forwards clicks to target.onClick. unbind
 * sets the ten fields back to null and leaves the listeners on the views.
 */
package com.melreza.group.activity;

import android.view.View;

import com.melreza.group.R;

public class DiscussionInfoActivity$$ViewBinder<T extends com.melreza.group.activity.DiscussionInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if the layout has no
    // view with this id, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tv_ringht, "field 'tvRinght'");
    target.tvRinght = finder.castView(view, R.id.tv_ringht, "field 'tvRinght'");
    view = finder.findRequiredView(source, R.id.gv_addpic, "field 'gvAddpic'");
    target.gvAddpic = finder.castView(view, R.id.gv_addpic, "field 'gvAddpic'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_discussion_name, "field 'rl_discussion_name' and method 'onClick'");
    target.rl_discussion_name = finder.castView(view, R.id.rl_discussion_name, "field 'rl_discussion_name'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.cb_shielding_disscussion, "field 'cb_shielding_disscussion'");
    target.cb_shielding_disscussion = finder.castView(view, R.id.cb_shielding_disscussion, "field 'cb_shielding_disscussion'");
    view = finder.findRequiredView(source, R.id.tv_is_top, "field 'tv_is_top'");
    target.tv_is_top = finder.castView(view, R.id.tv_is_top, "field 'tv_is_top'");
    view = finder.findRequiredView(source, R.id.cb_is_top, "field 'cb_is_top'");
    target.cb_is_top = finder.castView(view, R.id.cb_is_top, "field 'cb_is_top'");
    // These two views are looked up only to attach the click listener; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_delete_chat_record, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields that bind set; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCancle = null;
    target.tvRinght = null;
    target.gvAddpic = null;
    target.btnExit = null;
    target.rl_discussion_name = null;
    target.tv_name = null;
    target.cb_shielding_disscussion = null;
    target.tv_is_top = null;
    target.cb_is_top = null;
  }
}

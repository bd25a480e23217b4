/*
 * Wires UserFeedBackActivity's views for ButterKnife. bind looks up each required view by id,
 * casts it into the target's matching field, and routes clicks on the return image and the submit
 * button to the activity's single onClick through debouncing listeners, which drop rapid repeat
 * taps. unbind nulls the three view fields again so the activity stops holding them once it is
 * torn down.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class UserFeedBackActivity$$ViewBinder<T extends UserFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.gv_addpic, "field 'gvAddpic'");
    target.gvAddpic = finder.castView(view, R.id.gv_addpic, "field 'gvAddpic'");
    // The return image is both stored in a field and given a click listener, so a single lookup
    // serves both purposes.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etFeedback = null;
    target.gvAddpic = null;
    target.ivReturnImage = null;
  }
}

/*
 * Looks up the three views of the function-introduction screen in the source and stores them in
 * the activity's fields. Taps on the return image are routed to the activity's onClick. bind must
 * run after the layout is set, because every lookup is required; unbind clears the same three
 * fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class FunctionIntroductionActivity$$ViewBinder<T extends FunctionIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted description if the layout lacks this id. The same
    // view then receives both the field and the click listener.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // The debouncing listener drops rapid repeat taps, so one press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_progress, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.my_progress, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.web2, "field 'web2'");
    target.web2 = finder.castView(view, R.id.web2, "field 'web2'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.ivReturnImage = null;
    target.progressbar = null;
    target.web2 = null;
  }
}

/*
 * Wires StatementActivity's report screen. bind finds each required view by id and casts it into
 * the matching activity field. For the return image and the day, week and month radio buttons, it
 * also attaches a debounced listener that forwards to the activity's onClick. The radio group,
 * pager and progress bar are bound as fields only, and unbind nulls all seven fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.widget.NoScrollViewPager;

public class StatementActivity$$ViewBinder<T extends StatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.my_progress, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.my_progress, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_day_report, "field 'rbDayReport' and method 'onClick'");
    target.rbDayReport = finder.castView(view, R.id.rb_day_report, "field 'rbDayReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_month_report, "field 'rbMonthReport' and method 'onClick'");
    target.rbMonthReport = finder.castView(view, R.id.rb_month_report, "field 'rbMonthReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_report, "field 'rgReport'");
    target.rgReport = finder.castView(view, R.id.rg_report, "field 'rgReport'");
    view = finder.findRequiredView(source, R.id.vp_report, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_report, "field 'mViewPager'");
    // Bound after the pager; the order does not matter, because every field is set before bind
    // returns and before any click can arrive.
    view = finder.findRequiredView(source, R.id.rb_week_report, "field 'rbWeekReport' and method 'onClick'");
    target.rbWeekReport = finder.castView(view, R.id.rb_week_report, "field 'rbWeekReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.progressbar = null;
    target.ivReturnImage = null;
    target.rbDayReport = null;
    target.rbMonthReport = null;
    target.rgReport = null;
    target.mViewPager = null;
    target.rbWeekReport = null;
  }
}

/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each
 * view by resource id in the given source, casts it into the matching field of the target, and
 * gives the four command buttons and the back image a debouncing listener that forwards to the
 * target's onClick. unbind later clears the same fields so the target stops holding the views.
 */
package com.melreza.group.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class CeShiActivity$$ViewBinder<T extends CeShiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing from the source, and the description
    // text is what that error reports.
    view = finder.findRequiredView(source, R.id.tv_liaotian, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_liaotian, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, then calls doClick, which passes the clicked view on so onClick can tell the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_silence, "field 'btnSilence' and method 'onClick'");
    target.btnSilence = finder.castView(view, R.id.btn_silence, "field 'btnSilence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_power_outages, "field 'btnPowerOutages' and method 'onClick'");
    target.btnPowerOutages = finder.castView(view, R.id.btn_power_outages, "field 'btnPowerOutages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'srlLayout'");
    target.srlLayout = finder.castView(view, R.id.refresh_view, "field 'srlLayout'");
    // The back image only gets a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the seven fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvChat = null;
    target.btnCheck = null;
    target.btnSilence = null;
    target.btnReset = null;
    target.btnPowerOutages = null;
    target.mListView = null;
    target.srlLayout = null;
  }
}

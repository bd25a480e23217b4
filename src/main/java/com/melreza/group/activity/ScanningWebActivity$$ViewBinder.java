/*
 * Binds ScanningWebActivity's return icon and web view by id into its fields. The return icon also
 * gets a debounced click listener that forwards to onClick, which finishes the activity. unbind
 * clears both fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class ScanningWebActivity$$ViewBinder<T extends ScanningWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both uses.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scanning_web, "field 'scanningWeb'");
    target.scanningWeb = finder.castView(view, R.id.scanning_web, "field 'scanningWeb'");
  }

  @Override public void unbind(T target) {
    target.ivReturnImage = null;
    target.scanningWeb = null;
  }
}

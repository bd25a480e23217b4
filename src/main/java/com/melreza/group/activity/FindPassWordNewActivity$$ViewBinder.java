/*
 * Connects the second recovery screen's two password fields and change button to
 * FindPassWordNewActivity. bind finds each view by id and stores three of them in fields. Clicks
 * on the change button and the return image go through debounced listeners to target.onClick.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.view.ClearableEditText;

public class FindPassWordNewActivity$$ViewBinder<T extends com.melreza.group.activity.FindPassWordNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_agin_one_import_code, "field 'etAginImportCode'");
    target.etAginImportCode = finder.castView(view, R.id.et_agin_one_import_code, "field 'etAginImportCode'");
    view = finder.findRequiredView(source, R.id.et_agin_two_import_code, "field 'etAginTwoImportCode'");
    target.etAginTwoImportCode = finder.castView(view, R.id.et_agin_two_import_code, "field 'etAginTwoImportCode'");
    view = finder.findRequiredView(source, R.id.btn_change_psw, "field 'btnChangePsw' and method 'onClick'");
    target.btnChangePsw = finder.castView(view, R.id.btn_change_psw, "field 'btnChangePsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return image is looked up only to attach the listener and is never stored, which is why
    // unbind nulls only three fields.
    view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the three stored views; the return image needs no clearing because target never held
   * it.
   */
  @Override public void unbind(T target) {
    target.etAginImportCode = null;
    target.etAginTwoImportCode = null;
    target.btnChangePsw = null;
  }
}

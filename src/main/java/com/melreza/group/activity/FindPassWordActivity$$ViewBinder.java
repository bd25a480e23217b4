/*
 * Wires the first password-recovery screen's views to FindPassWordActivity. bind finds each view
 * by id in source, casts it into the matching field on target, and gives four of the five views a
 * debounced click listener that forwards to target.onClick. unbind clears the same five fields, so
 * fields are only usable between bind and unbind.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.util.TimeButton;
import com.melreza.group.view.ClearableEditText;

public class FindPassWordActivity$$ViewBinder<T extends com.melreza.group.activity.FindPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The return image is both stored and clickable; its click lets onClick finish the screen.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field gets a click listener so onClick can make it focusable again after
    // setEditEnable takes away its touch focus.
    view = finder.findRequiredView(source, R.id.et_import_phone, "field 'etImportPhone' and method 'onClick'");
    target.etImportPhone = finder.castView(view, R.id.et_import_phone, "field 'etImportPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code field is only stored; it has no click routing.
    view = finder.findRequiredView(source, R.id.et_import_code, "field 'etImportCode'");
    target.etImportCode = finder.castView(view, R.id.et_import_code, "field 'etImportCode'");
    view = finder.findRequiredView(source, R.id.bt_again_code, "field 'btAgainCode' and method 'onClick'");
    target.btAgainCode = finder.castView(view, R.id.bt_again_code, "field 'btAgainCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_find_psw, "field 'btnFindPsw' and method 'onClick'");
    target.btnFindPsw = finder.castView(view, R.id.btn_find_psw, "field 'btnFindPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the bound views so target holds no references to them after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivReturnImage = null;
    target.etImportPhone = null;
    target.etImportCode = null;
    target.btAgainCode = null;
    target.btnFindPsw = null;
  }
}

/*
 * Binds the choose-contact screen's four views onto its fields and clears them again. bind looks
 * up each view by id, casts it to the field's declared type and assigns it. The cancel and confirm
 * views also get a debounced listener that forwards the tapped view to the activity's onClick.
 * unbind only nulls the fields, so it is meant to follow bind.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class ChooseLinkmanActivity$$ViewBinder<T extends com.melreza.group.activity.ChooseLinkmanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.add_not, "field 'addNot' and method 'onClick'");
    target.addNot = finder.castView(view, R.id.add_not, "field 'addNot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_sure, "field 'addSure' and method 'onClick'");
    target.addSure = finder.castView(view, R.id.add_sure, "field 'addSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_edit, "field 'chooseEdit'");
    target.chooseEdit = finder.castView(view, R.id.choose_edit, "field 'chooseEdit'");
    view = finder.findRequiredView(source, R.id.choose_linkman, "field 'chooseLinkman'");
    target.chooseLinkman = finder.castView(view, R.id.choose_linkman, "field 'chooseLinkman'");
  }

  @Override
  public void unbind(T target) {
    target.addNot = null;
    target.addSure = null;
    target.chooseEdit = null;
    target.chooseLinkman = null;
  }
}

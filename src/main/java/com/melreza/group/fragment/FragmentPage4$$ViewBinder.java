/*
 * Connects FragmentPage4's annotated fields to views in its layout: bind looks up the contact list
 * and the search row by id, stores them on the target and sends search-row clicks to the target's
 * onClick, and unbind clears both references.
 */
package com.melreza.group.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class FragmentPage4$$ViewBinder<T extends com.melreza.group.fragment.FragmentPage4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.lv_cantact, "field 'lvCantact'");
    target.lvCantact = finder.castView(view, R.id.lv_cantact, "field 'lvCantact'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The debouncing listener ignores a repeat click that arrives before the earlier one has been
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvCantact = null;
    target.ll_search = null;
  }
}

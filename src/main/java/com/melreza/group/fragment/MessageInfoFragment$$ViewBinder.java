/*
 * Wires MessageInfoFragment's five view fields to its layout by id. bind finds each required view,
 * casts it and stores it on the target, and gives the two radio buttons and the changer button a
 * debounced listener that calls the target's onClick; the pager and the red-dot image get no
 * listener. unbind sets all five fields to null, so the fragment stops holding views from the
 * destroyed layout.
 */
package com.melreza.group.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class MessageInfoFragment$$ViewBinder<T extends com.melreza.group.fragment.MessageInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, with the quoted field and method names in
    // its message.
    view = finder.findRequiredView(source, R.id.rb_equipment_info, "field 'rbEquipmentInfo' and method 'onClick'");
    target.rbEquipmentInfo = finder.castView(view, R.id.rb_equipment_info, "field 'rbEquipmentInfo'");
    // Each debounced listener drops a repeat tap that comes before the earlier one has been
    // handled, then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_chat_info, "field 'rbChatInfo' and method 'onClick'");
    target.rbChatInfo = finder.castView(view, R.id.rb_chat_info, "field 'rbChatInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and the red dot are only stored; pages change by swiping or through the radio
    // buttons.
    view = finder.findRequiredView(source, R.id.vp_info, "field 'vpInfo'");
    target.vpInfo = finder.castView(view, R.id.vp_info, "field 'vpInfo'");
    view = finder.findRequiredView(source, R.id.iv_changer, "field 'iv_changer' and method 'onClick'");
    target.iv_changer = finder.castView(view, R.id.iv_changer, "field 'iv_changer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_red, "field 'iv_red'");
    target.iv_red = finder.castView(view, R.id.iv_red, "field 'iv_red'");
  }

  @Override public void unbind(T target) {
    target.rbEquipmentInfo = null;
    target.rbChatInfo = null;
    target.vpInfo = null;
    target.iv_changer = null;
    target.iv_red = null;
  }
}

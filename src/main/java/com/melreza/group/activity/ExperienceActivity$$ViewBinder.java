/*
 * Looks up each view of ExperienceActivity's layout by id, casts it into the matching field of the
 * target, and wires four of those views to the activity's single onClick handler. bind has to run
 * after the content view is set, because every lookup goes through the finder against source.
 * unbind nulls the same fields so the activity stops holding the views; the click listeners stay
 * attached to the views themselves.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.util.TimeButton;
import com.melreza.group.view.ClearableEditText;

public class ExperienceActivity$$ViewBinder<T extends com.melreza.group.activity.ExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing, so a layout
    // without any of these ids fails at bind time instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // Clicks pass through DebouncingOnClickListener, which drops a repeated click that arrives
    // before the previous one has been dispatched. The view is then forwarded to target.onClick,
    // which branches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_head_name, "field 'tvHeadName'");
    target.tvHeadName = finder.castView(view, R.id.tv_head_name, "field 'tvHeadName'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.lll, "field 'lll'");
    target.lll = finder.castView(view, R.id.lll, "field 'lll'");
    // The phone field also gets a click listener; the activity uses that click to make the field
    // focusable again after a complete number has locked it.
    view = finder.findRequiredView(source, R.id.et_experience_phone, "field 'etExperiencePhone' and method 'onClick'");
    target.etExperiencePhone = finder.castView(view, R.id.et_experience_phone, "field 'etExperiencePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // bt_experience_code is bound as an editable text field, not a button, and it gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_experience_code, "field 'btExperienceCode'");
    target.btExperienceCode = finder.castView(view, R.id.bt_experience_code, "field 'btExperienceCode'");
    // count_down and btn_experience share the same onClick entry, and their ids decide which
    // request is sent.
    view = finder.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onClick'");
    target.countDown = finder.castView(view, R.id.count_down, "field 'countDown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'onClick'");
    target.btnExperience = finder.castView(view, R.id.btn_experience, "field 'btnExperience'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the nine fields assigned in bind, so any new binding also needs a matching
    // null here.
    target.ivReturnImage = null;
    target.tvHeadName = null;
    target.topBar = null;
    target.lll = null;
    target.etExperiencePhone = null;
    target.btExperienceCode = null;
    target.countDown = null;
    target.btnExperience = null;
    target.tvMessage = null;
  }
}

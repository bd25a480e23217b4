/*
 * Wires the views of an AddEnterpriseActivity layout to the activity's fields and sends its clicks
 * back to it, in the form ButterKnife.bind expects. bind looks up each id in the source, stores
 * the cast view in the matching field and, for five of the ids, attaches a listener that calls
 * target.onClick. unbind later clears the nine fields that bind filled.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

/**
 * Generic over T so the binder can write the activity's package-private fields directly on the
 * target it is given.
 */
public class AddEnterpriseActivity$$ViewBinder<T extends AddEnterpriseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup. findRequiredView fails with the given
    // description text when an id is missing from the layout, so every id here must exist in it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap on the return
    // image reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enterprise_name, "field 'etEnterpriseName'");
    target.etEnterpriseName = finder.castView(view, R.id.et_enterprise_name, "field 'etEnterpriseName'");
    view = finder.findRequiredView(source, R.id.et_business_entity, "field 'et_business_entity'");
    target.et_business_entity = finder.castView(view, R.id.et_business_entity, "field 'et_business_entity'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.et_enterprise_address, "field 'etEnterpriseAddress'");
    target.etEnterpriseAddress = finder.castView(view, R.id.et_enterprise_address, "field 'etEnterpriseAddress'");
    view = finder.findRequiredView(source, R.id.et_enterprise_location, "field 'etEnterpriseLocation'");
    target.etEnterpriseLocation = finder.castView(view, R.id.et_enterprise_location, "field 'etEnterpriseLocation'");
    view = finder.findRequiredView(source, R.id.et_operation_psw, "field 'etOperationPws'");
    target.etOperationPws = finder.castView(view, R.id.et_operation_psw, "field 'etOperationPws'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_del_enterprise, "field 'tvDel' and method 'onClick'");
    target.tvDel = finder.castView(view, R.id.tv_del_enterprise, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_adds_enterprise, iv_selector_contact and tv_location get only a listener and no field,
    // because the activity tells clicks apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_adds_enterprise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_selector_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here; the listeners set in bind are left on their views.
   */
  @Override
  public void unbind(T target) {
    target.ivReturnImage = null;
    target.etEnterpriseName = null;
    target.et_business_entity = null;
    target.etContactPhone = null;
    target.etEnterpriseAddress = null;
    target.etEnterpriseLocation = null;
    target.etOperationPws = null;
    target.tv_title = null;
    target.tvDel = null;
  }
}

/*
 * Connects the activity's fields and click handling to its inflated layout. bind looks each view
 * up by id in the source and stores it in the matching field of the target. On three views it also
 * installs listeners that all forward to the target's single onClick, and unbind later clears the
 * fields. The return icon is both stored and clickable, while the submit button and the location
 * icon only get listeners.
 */
package com.melreza.group.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.group.R;

public class MotifyEquipmentInfoActivity$$ViewBinder<T extends com.melreza.group.activity.MotifyEquipmentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description if the id is absent,
    // so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
    target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_equipment_name, "field 'etEquipmentName'");
    target.etEquipmentName = finder.castView(view, R.id.et_equipment_name, "field 'etEquipmentName'");
    view = finder.findRequiredView(source, R.id.et_equipment_address, "field 'etEquipmentAddress'");
    target.etEquipmentAddress = finder.castView(view, R.id.et_equipment_address, "field 'etEquipmentAddress'");
    view = finder.findRequiredView(source, R.id.et_equipment_coordinates, "field 'etEquipmentCoordinates'");
    target.etEquipmentCoordinates = finder.castView(view, R.id.et_equipment_coordinates, "field 'etEquipmentCoordinates'");
    view = finder.findRequiredView(source, R.id.et_equipment_phone, "field 'etEquipmentPhone'");
    target.etEquipmentPhone = finder.castView(view, R.id.et_equipment_phone, "field 'etEquipmentPhone'");
    view = finder.findRequiredView(source, R.id.tv_equipment_id_info, "field 'tvUid'");
    target.tvUid = finder.castView(view, R.id.tv_equipment_id_info, "field 'tvUid'");
    view = finder.findRequiredView(source, R.id.btn_conmit, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.ivReturnImage = null;
    target.etEquipmentName = null;
    target.etEquipmentAddress = null;
    target.etEquipmentCoordinates = null;
    target.etEquipmentPhone = null;
    target.tvUid = null;
  }
}

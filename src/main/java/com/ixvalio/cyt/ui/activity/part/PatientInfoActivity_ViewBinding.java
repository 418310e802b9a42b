/*
 * Connects each view field of PatientInfoActivity to its view in a layout and later clears them.
 * The one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any given root and assigns all twelve fields in turn, each lookup requiring the view to
 * exist with the expected type. unbind nulls the same twelve fields and can succeed only once per
 * binding.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class PatientInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected and refused.
   */
  private PatientInfoActivity target;

  public PatientInfoActivity_ViewBinding(PatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientInfoActivity_ViewBinding(PatientInfoActivity target, View source) {
    this.target = target;

    // The quoted field description goes to the lookup for use in its error when the id is missing
    // or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_activity_patient_info_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_info_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_info_gender, "field 'tvGender'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_info_date, "field 'tvDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_info_phone, "field 'tvPhone'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_activity_patient_info_record, "field 'llRecord'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_info_save, "field 'tvSave'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_activity_patient_info_check, "field 'llCheck'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_activity_patient_info_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PatientInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if this call is interrupted the binding counts as
    // released.
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvDate = null;
    target.tvPhone = null;
    target.llRecord = null;
    target.tvSave = null;
    target.llCheck = null;
    target.llHistory = null;
  }
}

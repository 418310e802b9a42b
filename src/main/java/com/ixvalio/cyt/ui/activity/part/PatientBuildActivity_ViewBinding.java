/*
 * Connects PatientBuildActivity's annotated view fields to views found by id in a source view and
 * routes clicks on the gender row, the date row and the submit button to clickAction. The
 * one-argument constructor uses the window's decor view as the source, so the layout must already
 * be set. unbind nulls every field and detaches the three listeners; the click views are kept in
 * fields so that unbind can reach them.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class PatientBuildActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private PatientBuildActivity target;

  private View clickLlGender;

  private View clickLlDate;

  private View clickTvSubmit;

  public PatientBuildActivity_ViewBinding(PatientBuildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientBuildActivity_ViewBinding(final PatientBuildActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, throws at once, and the field description given here
    // goes into the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_activity_patient_build_name, "field 'etName'", EditText.class);
    // Looked up as a plain View first, so the same instance serves as the field, the saved click
    // view and the listener owner.
    view = Utils.findRequiredView(source, R.id.ll_activity_patient_build_gender, "field 'llGender' and method 'clickAction'");
    target.llGender = Utils.castView(view, R.id.ll_activity_patient_build_gender, "field 'llGender'", LinearLayout.class);
    clickLlGender = view;
    // The listener passes the clicked view on, so clickAction tells the three sources apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_build_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_patient_build_date, "field 'llDate' and method 'clickAction'");
    target.llDate = Utils.castView(view, R.id.ll_activity_patient_build_date, "field 'llDate'", LinearLayout.class);
    clickLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_build_date, "field 'tvDate'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_patient_build_phone, "field 'etPhone'", EditText.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_activity_patient_build_record, "field 'llRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_patient_build_submit, "field 'tvSubmit' and method 'clickAction'");
    target.tvSubmit = Utils.castView(view, R.id.tv_activity_patient_build_submit, "field 'tvSubmit'", TextView.class);
    clickTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientBuildActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.etName = null;
    target.llGender = null;
    target.tvGender = null;
    target.llDate = null;
    target.tvDate = null;
    target.etPhone = null;
    target.llRecord = null;
    target.tvSubmit = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    clickLlGender.setOnClickListener(null);
    clickLlGender = null;
    clickLlDate.setOnClickListener(null);
    clickLlDate = null;
    clickTvSubmit.setOnClickListener(null);
    clickTvSubmit = null;
  }
}

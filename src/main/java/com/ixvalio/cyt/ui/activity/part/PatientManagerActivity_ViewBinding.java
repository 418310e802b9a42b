/*
 * Binds PatientManagerActivity's eight view fields by looking each id up in a root view, by
 * default the window decor view, and each one must exist with the expected type, the ViewStub and
 * IRecyclerView included. unbind clears the same eight fields and throws if the binding was
 * already cleared.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;

public class PatientManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null here as already cleared and
   * refuses a second call.
   */
  private PatientManagerActivity target;

  public PatientManagerActivity_ViewBinding(PatientManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientManagerActivity_ViewBinding(PatientManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    // Bound as a ViewStub, so the field refers to the stub itself and not to the view it inflates
    // later.
    target.vsNothing = Utils.findRequiredViewAsType(source, R.id.vs_nothing, "field 'vsNothing'", ViewStub.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_activity_patient_manager_keyword, "field 'etKeyword'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_activity_patient_manager_clear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_activity_patient_manager_search, "field 'tvSearch'", TextView.class);
    target.irvBody = Utils.findRequiredViewAsType(source, R.id.irv_activity_patient_manager_body, "field 'irvBody'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.vsNothing = null;
    target.etKeyword = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.irvBody = null;
  }
}

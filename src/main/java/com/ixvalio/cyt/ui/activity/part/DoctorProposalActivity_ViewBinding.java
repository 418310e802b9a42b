/*
 * Connects DoctorProposalActivity's eight view fields to views found by id under a root view, and
 * releases them in unbind. These include the llRecord container for the history rows and the
 * etProposal input. The one-argument constructor takes that root from the activity window's decor
 * view. Every lookup is required and is checked against the field's class.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class DoctorProposalActivity_ViewBinding implements Unbinder {
  private DoctorProposalActivity target;

  public DoctorProposalActivity_ViewBinding(DoctorProposalActivity target) {
    // Works only after the activity has set its content view, since a missing view fails the
    // required lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorProposalActivity_ViewBinding(DoctorProposalActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_activity_doctor_proposal_result, "field 'tvResult'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_activity_doctor_proposal_default, "field 'tvDefault'", TextView.class);
    // llRecord must be a LinearLayout, because the activity adds inflated rows to it and reads
    // them back by child index.
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_activity_doctor_proposal_record, "field 'llRecord'", LinearLayout.class);
    target.etProposal = Utils.findRequiredViewAsType(source, R.id.et_activity_doctor_proposal_proposal, "field 'etProposal'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_activity_doctor_proposal_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorProposalActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call before any field is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.tvResult = null;
    target.tvDefault = null;
    target.llRecord = null;
    target.etProposal = null;
    target.tvSave = null;
  }
}

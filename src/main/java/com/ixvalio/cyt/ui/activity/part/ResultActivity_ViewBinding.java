/*
 * Binds ResultActivity's view fields to views by id, and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. Each lookup uses Butterknife's findRequiredViewAsType, which fails with the
 * field name in its message if the id is absent or of another type. unbind clears the stored
 * target first, so a second call throws IllegalStateException, then nulls every bound field so the
 * views can be released.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the bindings as cleared.
   */
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_activity_result_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_activity_result_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_result_date, "field 'tvDate'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_activity_result_switch, "field 'ivSwitch'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_activity_result_tips, "field 'llTips'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_activity_success_close, "field 'ivClose'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_activity_result_title, "field 'llTitle'", LinearLayout.class);
    target.irvBody = Utils.findRequiredViewAsType(source, R.id.irv_activity_result_body, "field 'irvBody'", IRecyclerView.class);
    target.tvProposal = Utils.findRequiredViewAsType(source, R.id.tv_activity_result_proposal, "field 'tvProposal'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvDate = null;
    target.ivSwitch = null;
    target.llTips = null;
    target.ivClose = null;
    target.llTitle = null;
    target.irvBody = null;
    target.tvProposal = null;
  }
}

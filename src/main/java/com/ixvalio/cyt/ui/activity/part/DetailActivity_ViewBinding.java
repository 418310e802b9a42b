/*
 * Wires DetailActivity's view fields to views looked up by id under a root view, and clears them
 * again in unbind. The two constructors differ only in that root: the one-argument form uses the
 * activity window's decor view. Each lookup goes through Utils.findRequiredViewAsType, which gets
 * the field name for its error text.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // The activity's content view must already be set, since every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_value, "field 'tvValue'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_range, "field 'tvRange'", TextView.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_summary_title, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_summary, "field 'tvSummary'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.tvValue = null;
    target.tvRange = null;
    target.tvSummaryTitle = null;
    target.tvSummary = null;
    target.tvExplain = null;
  }
}

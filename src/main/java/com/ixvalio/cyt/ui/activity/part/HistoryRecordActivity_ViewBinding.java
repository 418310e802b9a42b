/*
 * Attaches HistoryRecordActivity's five view fields to views found by id under a root view: the
 * back button, two title texts, the list and the empty-state stub. unbind nulls them again. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  private HistoryRecordActivity target;

  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    // tvCheck is not bound here. It sits inside the stub's layout, and the activity looks it up
    // after showing the stub.
    target.vsCheck = Utils.findRequiredViewAsType(source, R.id.vs_activity_history_record_check, "field 'vsCheck'", ViewStub.class);
    target.irvBody = Utils.findRequiredViewAsType(source, R.id.irv_activity_history_record_body, "field 'irvBody'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.vsCheck = null;
    target.irvBody = null;
  }
}

/*
 * Looks up EarnIntegralActivity's title bar and list by id and assigns them to its fields, failing
 * at once if either view is missing or has another type. unbind nulls both fields, and calling it
 * a second time throws.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class EarnIntegralActivity_ViewBinding implements Unbinder {
  private EarnIntegralActivity target;

  /**
   * Looks up views from the decor view, so the activity's layout must already be set.
   */
  public EarnIntegralActivity_ViewBinding(EarnIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarnIntegralActivity_ViewBinding(EarnIntegralActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    EarnIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIrc = null;
  }
}

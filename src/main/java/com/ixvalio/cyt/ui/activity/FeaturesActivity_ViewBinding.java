/*
 * Looks up FeaturesActivity's title bar and list by id and assigns them to its fields, failing at
 * once if either view is missing or has another type. unbind nulls both fields and throws if
 * called again.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class FeaturesActivity_ViewBinding implements Unbinder {
  private FeaturesActivity target;

  /**
   * Uses the decor view as the root, so the layout must already be set.
   */
  public FeaturesActivity_ViewBinding(FeaturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeaturesActivity_ViewBinding(FeaturesActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIrc = null;
  }
}

/*
 * Binds the `irc` view from the inflated layout into the fragment's `mIrc` field and clears that
 * field on unbind.
 */
package com.ixvalio.cyt.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;

public class IntegralListFragment_ViewBinding implements Unbinder {
  private IntegralListFragment target;

  public IntegralListFragment_ViewBinding(IntegralListFragment target, View source) {
    this.target = target;

    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralListFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIrc = null;
  }
}

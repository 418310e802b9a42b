/*
 * Looks up ExchangeNoteActivity's title bar and list by id and assigns them to its fields, failing
 * at once if either view is missing or has another type. unbind nulls both fields, and a second
 * call throws.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class ExchangeNoteActivity_ViewBinding implements Unbinder {
  private ExchangeNoteActivity target;

  /**
   * Looks up views from the decor view, so the layout must be set before binding.
   */
  public ExchangeNoteActivity_ViewBinding(ExchangeNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeNoteActivity_ViewBinding(ExchangeNoteActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    ExchangeNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIrc = null;
  }
}

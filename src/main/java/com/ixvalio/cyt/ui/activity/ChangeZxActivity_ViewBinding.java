/*
 * Binds ChangeZxActivity's annotated fields to views found by id under a root view, and hooks
 * btn_zx to its onClick through a debounced listener. unbind undoes this once by clearing the
 * fields and the listener.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class ChangeZxActivity_ViewBinding implements Unbinder {
  private ChangeZxActivity target;

  private View btnZxView;

  public ChangeZxActivity_ViewBinding(ChangeZxActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeZxActivity_ViewBinding(final ChangeZxActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    target.ll_zx_shengqing = Utils.findRequiredViewAsType(source, R.id.ll_zx_shengqing, "field 'll_zx_shengqing'", LinearLayout.class);
    target.ll_zx_wait = Utils.findRequiredViewAsType(source, R.id.ll_zx_wait, "field 'll_zx_wait'", LinearLayout.class);
    View view;
    // Kept so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_zx, "method 'onClick'");
    btnZxView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeZxActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvUserAgreement = null;
    target.ll_zx_shengqing = null;
    target.ll_zx_wait = null;

    // Detaching the listener releases the activity it captured.
    btnZxView.setOnClickListener(null);
    btnZxView = null;
  }
}

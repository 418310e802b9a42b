/*
 * Looks up three required RelativeLayout views in a source view and stores them in a
 * CheckFragment's fields. unbind nulls those fields and the target, so the bindings can be cleared
 * just once.
 */
package com.ixvalio.cyt.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class CheckFragment_ViewBinding implements Unbinder {
  private CheckFragment target;

  @UiThread
  public CheckFragment_ViewBinding(CheckFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if source lacks the id or the view is not a
    // RelativeLayout, so the layout must hold all three ids.
    target.rlNew = Utils.findRequiredViewAsType(source, R.id.rl_fragment_check_new, "field 'rlNew'", RelativeLayout.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rl_fragment_check_follow, "field 'rlFollow'", RelativeLayout.class);
    target.rlTeach = Utils.findRequiredViewAsType(source, R.id.rl_fragment_check_teach, "field 'rlTeach'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNew = null;
    target.rlFollow = null;
    target.rlTeach = null;
  }
}

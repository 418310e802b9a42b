/*
 * ButterKnife binding for SignUpSuccessActivity that binds no view fields. It only attaches
 * debounced click listeners to btn_auth and tv_back, which call onViewClicked, and it keeps both
 * views so that unbind can detach those listeners later.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class SignUpSuccessActivity_ViewBinding implements Unbinder {
  private SignUpSuccessActivity target;

  private View btnAuthView;
  private View tvBackView;

  @UiThread
  public SignUpSuccessActivity_ViewBinding(SignUpSuccessActivity target) {
    // Searches from the window's decor view, so findRequiredView throws if btn_auth or tv_back is
    // missing from the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpSuccessActivity_ViewBinding(final SignUpSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'onViewClicked'");
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first one nulls target; listeners are
   * removed through the two saved view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}

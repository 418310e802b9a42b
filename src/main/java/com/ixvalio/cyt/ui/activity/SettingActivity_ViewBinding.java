/*
 * Binds SettingActivity's title bar field, routes clicks on its six rows to onViewClicked, and
 * unbinds them again. The constructor finds each required id under the root, failing with the
 * quoted description if one is missing. It stores each clickable view so unbind can remove its
 * listener. Every listener is debounced, so rapid repeated taps yield one call; unbind may run
 * once and nulls mNtb and the stored views.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewChangePwd;

  private View viewTvAbout;

  private View viewTvUserAgreement;

  private View viewTvPrivacy;

  private View viewTvConnect;

  private View viewTvSignOut;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Roots the lookup at the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    // These rows have no fields in the activity; only their click wiring is bound, all through the
    // same debounced onViewClicked path.
    view = Utils.findRequiredView(source, R.id.change_pwd, "method 'onViewClicked'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'onViewClicked'");
    viewTvSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target before anything else so a repeated call fails at once, then detaches all six
   * listeners so the views stop holding the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;

    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
    viewTvSignOut.setOnClickListener(null);
    viewTvSignOut = null;
  }
}

/*
 * Binds AboutUsActivity's views and clicks: the constructor finds each required view in the source
 * view, failing at once with the named field or method when an id is missing, stores it in the
 * activity's fields and attaches debounced listeners that forward to onViewClicked. It keeps the
 * clicked views so unbind can remove their listeners and null every reference, letting the
 * activity be collected; unbind works only once.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View tvFeaturesView;
  private View tvAboutUsView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_features, "method 'onViewClicked'");
    tvFeaturesView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvVersion = null;

    tvFeaturesView.setOnClickListener(null);
    tvFeaturesView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
  }
}

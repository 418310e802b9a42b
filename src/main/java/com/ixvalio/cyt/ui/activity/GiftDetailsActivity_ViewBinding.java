/*
 * Connects GiftDetailsActivity's view fields to views in its layout and routes clicks on the link
 * text and the button to onViewClicked. The constructor looks up every view by id and installs the
 * click listeners, keeping the two clickable views so unbind can detach them. unbind nulls the
 * target's fields and the listeners and may run only once.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class GiftDetailsActivity_ViewBinding implements Unbinder {
  private GiftDetailsActivity target;

  private View tvLinkView;

  private View btnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs.
   */
  public GiftDetailsActivity_ViewBinding(GiftDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftDetailsActivity_ViewBinding(final GiftDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of a different type stops binding with an exception naming the
    // field.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'mTvLink' and method 'onViewClicked'");
    target.mTvLink = Utils.castView(view, R.id.tv_link, "field 'mTvLink'", TextView.class);
    // Kept so unbind can remove this listener later.
    tvLinkView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftDetailsActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvIntegral = null;
    target.mTvLink = null;
    target.mTvData = null;
    target.mWebView = null;
    target.mBtn = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}

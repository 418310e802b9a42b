/*
 * Binds WebTencentActivity's title bar and its X5 WebView to its fields and clears them in unbind.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.tencent.smtt.sdk.WebView;

public class WebTencentActivity_ViewBinding implements Unbinder {
  private WebTencentActivity target;

  public WebTencentActivity_ViewBinding(WebTencentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebTencentActivity_ViewBinding(WebTencentActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    // The cast type is the X5 WebView class, so the layout must declare that view type under
    // web_view.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebTencentActivity target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mWebView = null;
  }
}

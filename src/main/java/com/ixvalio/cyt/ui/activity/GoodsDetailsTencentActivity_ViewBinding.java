/*
 * Connects the activity's annotated view fields to its layout. The constructor looks up the title
 * bar, back button, two title texts and WebView by id in a root view, and throws if any is missing
 * or has the wrong type. unbind clears those fields again.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.tencent.smtt.sdk.WebView;

public class GoodsDetailsTencentActivity_ViewBinding implements Unbinder {
  private GoodsDetailsTencentActivity target;

  public GoodsDetailsTencentActivity_ViewBinding(GoodsDetailsTencentActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsTencentActivity_ViewBinding(GoodsDetailsTencentActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_activity_goods_details_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTag'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title_menu, "field 'tvMenu'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailsTencentActivity target = this.target;
    // unbind can run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivBack = null;
    target.tvTag = null;
    target.tvMenu = null;
    target.mWebView = null;
  }
}

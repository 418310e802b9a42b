/*
 * Loads a string resource as HTML into the web view once at start, and destroys the view when the
 * screen is destroyed.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.tencent.smtt.sdk.WebView;

/**
 * The account-cancellation notice linked from ChangeZxActivity, shown in an X5 WebView.
 */
public class WebTencentActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_tencent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(getString(R.string.act_zx_notice_title));
        // The resource text is rendered as UTF-8 HTML, so no network request is made for the page
        // itself.
        mWebView.loadDataWithBaseURL(null, getString(R.string.act_zx_notice), "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // Released ahead of the superclass's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}

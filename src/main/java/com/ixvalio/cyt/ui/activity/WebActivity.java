/*
 * Opens the URL and title passed through startAction in a WebView under the title bar, running
 * pages with JavaScript and DOM storage. The WebView is destroyed when the screen goes.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

/**
 * Shows a web page (e.g. a gift's use link) under a title bar; links open inside the page and
 * back goes back in the page's history first.
 */
public class WebActivity extends BaseActivity {
    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Puts both values under the keys initView reads; a null url leaves the page blank.
     */
    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(getIntent().getStringExtra(KEY_TITLE));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms it out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before binding; otherwise the page history is used up
        // before the screen closes.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}

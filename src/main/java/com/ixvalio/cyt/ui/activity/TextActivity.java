/*
 * Shows a text page selected by the key_type extra: dealType sets the titles, and getData fetches
 * HTML for that type and key_id, which is loaded into a WebView configured in initView. The titles
 * are set at once while the body arrives asynchronously. If the request fails, a toast is shown
 * and the WebView stays empty.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

public class TextActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title_text)
    TextView mTvTitleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取webview的配置对象
        WebSettings webSettings = mWebView.getSettings();
        //支持javascirpt
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom controls take effect only while setSupportZoom is also true.
        webSettings.setSupportZoom(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //如果开启多窗口，点击链接需要弹出新的浏览器
        webSettings.supportMultipleWindows();
        //是否可访问本地文件，默认值true
        webSettings.setAllowFileAccess(true);
        //获取焦点时允许设置初始焦点
        webSettings.setNeedInitialFocus(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置页面字符集
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持H5 localStorage
        // DOM storage is needed for pages that use localStorage.
        webSettings.setDomStorageEnabled(true);
        //屏蔽长按事件
        mWebView.setLongClickable(false);

        // Nothing is fetched if the activity starts without extras; a missing key_id reads as 0
        // from getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dealType(bundle.getInt("key_type"), bundle.getInt("key_id"));
        }
    }

    /**
     * The request is sent before the titles are set, and since it completes later the order does
     * not change what is shown. Types 1 to 7 set titles, and type 6 hides mTvTitleText instead of
     * filling it. Any other value keeps the layout's titles but still triggers the request.
     */
    private void dealType(int type, int id) {
        getData(type, id);
        switch (type) {
            case 1:
                mNtb.setTitleText("用户协议");
                mTvTitleText.setText("用户协议");
                break;
            case 2:
                mNtb.setTitleText("关于我们");
                mTvTitleText.setText("关于我们");
                break;
            case 3:
                mNtb.setTitleText("订单协议");
                mTvTitleText.setText("订单协议");
                break;
            case 4:
                mNtb.setTitleText("隐私政策");
                mTvTitleText.setText("隐私政策");
                break;
            case 5:
                mNtb.setTitleText("联系信息");
                mTvTitleText.setText("联系信息");
                break;
            case 6:
                mNtb.setTitleText("版本说明");
                mTvTitleText.setVisibility(View.GONE);
                break;
            case 7:
                mNtb.setTitleText("医淘积分规则说明");
                mTvTitleText.setText("积分规则");
                break;
        }
    }

    private void getData(int type, int id) {


        ApiManager.getInstance().mApiServer.getText(type, id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // A null or empty response leaves the WebView as it was.
                        if (!TextUtils.isEmpty(data)) {
                            String HTML_TAG = "<img";
                            // For example, <img src="a.png"> becomes <img height="auto";
                            // width="100%" src="a.png">. The match is case-sensitive, so an
                            // uppercase <IMG tag is left unchanged.
                            String IMG_SIZE = " height=\"auto\"; width=\"100%\"";
                            //给图片加宽度100%，防止超出屏幕
                            data = data.replace(HTML_TAG, HTML_TAG + IMG_SIZE);
                            //加载文字
                            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }

                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }
}

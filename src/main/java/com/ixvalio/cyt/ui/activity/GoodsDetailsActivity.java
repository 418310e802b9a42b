/*
 * Shows a goods detail page, or a teaching page, inside a WebView and connects that page to native
 * code. initView reads the intent extras and builds the page URL. For a goods page the URL carries
 * a query with the goods id, type, flash-sale flag, session token and device info; for a teaching
 * page it is a path under the host. It then configures the WebView and registers this activity as
 * the page's "javaFunction" object. After each page load it pushes the login status and cart count
 * into the page, and the page calls back into the @JavascriptInterface methods to add to cart,
 * order, collect, preview images or open the shop and cart. Most of those callbacks first check
 * login and then authentication, and each request sends this page's id plus keys supplied by the
 * page.
 */
package com.ixvalio.cyt.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.CardListData;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.param.CollectGoodsParam;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.CalcUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 类描述：商品详情
 **/

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_activity_goods_details_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Kept so the image-browser engine can check whether this activity is finishing or destroyed
     * before loading an image.
     */
    private Activity mActivity;
    /**
     * Goods id from "key_id"; it is sent as "id" in the cart, collect and history requests.
     */
    private long id;
    private long goodsType;
    /**
     * Flash-sale flag; it stays false unless the intent carries "isLimit".
     */
    boolean isLimit;//限时抢购
    /**
     * Opened in initView and closed in onDestroy, so it lives exactly as long as this activity.
     */
    private Realm realm;
    /**
     * Chooses the URL branch: true loads a teaching page from the "url" extra, false loads the
     * goods detail page.
     */
    boolean isTeach;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected boolean hideStatus() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isTeach = getIntent().getBooleanExtra("isTeach", false);
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getLong("key_id");
            goodsType = bundle.getLong("goodsType");
            // Bundle.getLong returns 0 both when the key is missing and when the value was stored
            // as an int, so the code retries with getInt. For example, if the caller used
            // putInt("key_id", 42), getLong gives 0 and getInt gives 42.
            if (id == 0) {
                id = bundle.getInt("key_id");
            }
            if (getIntent().hasExtra("isLimit")) {
                isLimit = getIntent().getBooleanExtra("isLimit", false);
            }

        }
        //配置数据库
        realm = Realm.getInstance(RealmConfig.getInstance());

        WebSettings webSettings = mWebView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed 100% text zoom stops the system font-size setting from rescaling the page's
        // text.
        webSettings.setTextZoom(100);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        //开启文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // DOM storage lets the page use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);


        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebChromeClient(new WebChromeClient());

        StringBuilder url = new StringBuilder();
        // Only the teaching branch shows the native title bar and back button; the goods page
        // closes itself by calling back() from JavaScript.
        if (isTeach) {
            url.append(ApiManager.HOST).append("cyt/").append(getIntent().getStringExtra("url"));
            rlTitle.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeated taps so that onBackPressed is not fired twice.
                    if (App.isFastClick()) return;
                    onBackPressed();
                }
            });
        } else {
            url.append(ApiManager.HOST).append("cyt/cyt-goods/cp/cyt-web/html/goodDetail.html");
            // Values are appended as they are, without URL encoding. A result looks like
            // ...goodDetail.html?id=42&goodsType=1&isLimit=false&accountSecToken=<token>&...&nonceStr=<random
            // UUID>&os=android&timeStamp=<current millis>.
            url.append("?").append("id=").append(id).append("&").append("goodsType=").append(goodsType)
                    .append("&")
                    .append("isLimit=").append(isLimit).append("&")//是否限时抢购
                    .append("accountSecToken=").append(UserInfoUtils.getToken()).append("&")
                    .append("clientId=").append("android").append("&")
                    .append("clientVersion=").append(AppUtils.getAppVersionName(mContext)).append("&")
                    .append("deviceId=").append(AppUtils.getIMEI(mContext)).append("&")
                    .append("model=").append(Build.MODEL).append("&")
                    .append("nonceStr=").append(UUID.randomUUID()).append("&")
                    .append("os=").append("android").append("&")
                    .append("timeStamp=").append(System.currentTimeMillis());

        }

        mWebView.loadUrl(url.toString());
        //注入jsInterface
        mWebView.addJavascriptInterface(this, "javaFunction");

        // The client below runs the status and cart-count handshake after loads, keeps navigation
        // on the host and cancels loads on certificate errors.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, so the page always gets the current login status
                // ("0", "1" or "2" from getStatus) and the cart count last stored in
                // MainActivity.count.
                String statusScript = "javascript:getStatus('" + getStatus() + "')";
                mWebView.loadUrl(statusScript);
                String carNumScript = "javascript:getCarNum('" + MainActivity.count + "')";
                mWebView.loadUrl(carNumScript);
                // The value returned by getCommodityInfo is not used.
                mWebView.evaluateJavascript("javascript:getCommodityInfo()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }

            /**
             * 只在本站打开链接，别的站点的页面调用不到javaFunction
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels any URL that does not start with ApiManager.HOST.
                // Same-host links return false and load in this WebView, so only host pages ever
                // run with javaFunction attached.
                return !url.startsWith(ApiManager.HOST);
            }

            /**
             * 证书校验失败时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load rather than proceeding.
                handler.cancel();
            }
        });

        //禁止长按弹出框
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's default context menu and text
                // selection.
                return true;
            }
        });

    }

    /**
     * 同步收藏状态
     * {"mgid":"XXXX","mid":"XXXX", "mark":"XXXX","skuId":"XXXX","skuSizeId":"XXXX"}
     */
    private void collectApi(String json) {
        // Expects all five keys, mgid, mid, skuId, skuSizeId and mark; if any is missing it shows
        // a toast and returns before the loading dialog appears. A parse error is also shown as a
        // toast.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("mgid") || !jsonObject.has("mid") ||
                    !jsonObject.has("skuId") || !jsonObject.has("skuSizeId") || !jsonObject.has("mark")) {
                ToastUtils.showShort("收藏失败:缺少必要参数");
                return;
            }
            // Shows a dialog and later touches mWebView, so this method must run on the UI thread;
            // collect() calls it through runOnUiThread.
            LoadingDialog mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();

            HashMap<String, String> map = new HashMap<>();
            map.put("id", id + "");
            map.put("mgid", jsonObject.getString("mgid"));
            map.put("mid", jsonObject.getString("mid"));
            map.put("skuId", jsonObject.getString("skuId"));
            map.put("skuSizeId", jsonObject.getString("skuSizeId"));
            // Only a mark of exactly "0" sends status "1"; any other mark, empty included, keeps
            // status "0". For example, mark "1" gives "0" and mark "0" gives "1".
            map.put("status", "0");//添加收藏
            if (!TextUtils.isEmpty(jsonObject.getString("mark"))) {
                if (TextUtils.equals(jsonObject.getString("mark"), "0")) {//取消收藏
                    map.put("status", "1");
                }
            }
            RequestBody body = PostJsonBody.create(new Gson().toJson(map));
            ApiManager.getInstance().mApiServer.collect(body)
                    .compose(RxHelper.<String>rxSchedulerHelper())
                    .subscribe(new RxSubscribe<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            // The dialog is closed on both the success path and the failure path.
                            mLoadingDialog.close();
                            // Sends the status that was posted back to the page so that its
                            // collect icon matches the request.
                            String script = "javascript:changeCollect('" + map.get("status") + "')";
                            mWebView.loadUrl(script);
                        }

                        @Override
                        protected void onFailed(ErrorBean errorBean) {
                            mLoadingDialog.close();
                            ToastUtils.showShort(errorBean.getMsg());
                        }
                    });

        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * 添加历史记录
     * params:
     * {"mgid":"XXXX","mid":"XXXX","skuId":"XXXX","skuSizeId":"XXXX"}
     */
    private void historyApi(String json) {
        // Returns silently when a key is missing, and ignores the server's success or failure.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("mgid") || !jsonObject.has("mid") ||
                    !jsonObject.has("skuId") || !jsonObject.has("skuSizeId")) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id + "");
            map.put("mgid", jsonObject.getString("mgid"));
            map.put("mid", jsonObject.getString("mid"));
            map.put("skuId", jsonObject.getString("skuId"));
            map.put("skuSizeId", jsonObject.getString("skuSizeId"));
            RequestBody body = PostJsonBody.create(new Gson().toJson(map));
            ApiManager.getInstance().mApiServer.addHistory(body)
                    .compose(RxHelper.<String>rxSchedulerHelper())
                    .subscribe(new RxSubscribe<String>() {
                        @Override
                        protected void onSuccess(String data) {
                        }

                        @Override
                        protected void onFailed(ErrorBean errorBean) {
                        }
                    });
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initView.
        realm.close();
    }

    /**
     * Posts the toast to the UI thread, because methods called from JavaScript run on a WebView
     * background thread rather than the main thread.
     */
    private void jsToast(final String string) {
        GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(string);
            }
        });
    }

    /**
     * 构建JS传递过来的数据
     *
     * @param json
     * @return
     */
    private GoodsCartData.CartInfoData dealJSJson(String json) {
        // Returns null if any of the 15 keys is missing (after a toast) or if a value cannot be
        // read. For example, a "num" of "abc" makes getInt throw, while "3" is read as 3.
        GoodsCartData.CartInfoData mData = null;
        //{"img":"XXXX","num":"XXXX","mgid":"XXXX","id":"XXXX","mname":"XXXX","price":"XXXX","goodsName":"XXXX","skuId":"XXXX","goodsId":"XXXX","skuSizeId":"XXXX","reserve":"XXXX","mid":"XXXX","status":"XXXX","manufacturer":"XXXX","spec":"XXXX"}
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("goodsId") || !jsonObject.has("goodsName") || !jsonObject.has("id") ||
                    !jsonObject.has("img") || !jsonObject.has("manufacturer") || !jsonObject.has("mgid") || !jsonObject.has("mid") ||
                    !jsonObject.has("mname") || !jsonObject.has("num") || !jsonObject.has("price") || !jsonObject.has("reserve") || !jsonObject.has("skuId") ||
                    !jsonObject.has("skuSizeId") || !jsonObject.has("spec") || !jsonObject.has("status")) {
                ToastUtils.showShort("咨询失败：缺少信息");
                return mData;
            }
            mData = new GoodsCartData.CartInfoData();
            mData.setGoodsId(jsonObject.getString("goodsId"));
            mData.setGoodsName(jsonObject.getString("goodsName"));
            mData.setId(jsonObject.getString("id"));
            mData.setImg(jsonObject.getString("img"));
            mData.setManufacturer(jsonObject.getString("manufacturer"));
            mData.setMgid(jsonObject.getString("mgid"));
            mData.setMid(jsonObject.getString("mid"));
            mData.setMname(jsonObject.getString("mname"));
            mData.setNum(jsonObject.getInt("num"));
            mData.setPrice(jsonObject.getString("price"));
            mData.setReserve(jsonObject.getInt("reserve"));
            mData.setSkuId(jsonObject.getString("skuId"));
            mData.setSkuSizeId(jsonObject.getString("skuSizeId"));
            mData.setSpec(jsonObject.getString("spec"));
            // Status and selection are set to fixed values; the page's "status" value must be
            // present but is not copied.
            mData.setStatus(1);
            mData.setSelect(true);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return mData;
    }

    /**
     * 添加到购物车
     * 购物车添加参数
     * {"mgid":"XXXX","mid":"XXXX","num":"XXXX","skuId":"XXXX","skuSizeId":"XXXX"}
     */
    @JavascriptInterface
    public void addCart(String json) {
        // Checks login, then authentication, then parses the page JSON before posting. A missing
        // key or bad JSON shows a toast and sends no request.
        Log.e("addCart", json);
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    JSONObject cartJson = new JSONObject(json);
                    if (!cartJson.has("mgid") || !cartJson.has("mid") || !cartJson.has("num") ||
                            !cartJson.has("skuId") || !cartJson.has("skuSizeId")) {
                        ToastUtils.showShort("缺少参数");
                        return;
                    }
                    // This page's goods id goes into every request, along with the keys supplied
                    // by the page.
                    map.put("id", id + "");
                    map.put("mgid", cartJson.getString("mgid"));
                    map.put("mid", cartJson.getString("mid"));
                    map.put("num", cartJson.getString("num"));
                    map.put("skuId", cartJson.getString("skuId"));
                    map.put("skuSizeId", cartJson.getString("skuSizeId"));

                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                    return;
                }
                ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create(new Gson().toJson(map)))
                        .compose(RxHelper.<ArrayList<CardListData>>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<ArrayList<CardListData>>() {
                            @Override
                            protected void onSuccess(ArrayList<CardListData> listBeen) {
                                if (listBeen != null) {
                                    String script = "javascript:getCarNum('" + listBeen.size() + "')";
                                    // 调用js中的函数：getCarNum()
                                    mWebView.loadUrl(script);
                                    // Storing the count lets later page loads in onPageFinished
                                    // show the updated number.
                                    MainActivity.count = listBeen.size();
                                    // Posts 1 on the RxBus so that subscribers elsewhere can react
                                    // to the cart change.
                                    RxBus.get().send(1);
                                    ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                                }else {
                                    ToastUtils.showShort("数据异常");
                                }
                            }

                            @Override
                            protected void onFailed(ErrorBean errorBean) {
                                // Failures with code -1 produce no toast; every other code shows
                                // the server's message.
                                if (errorBean.getCode() != -1) {
                                    ToastUtils.showShort(errorBean.getMsg());
                                }
                            }
                        });
            } else {
                jsToast(getString(R.string.auth_tips));
                startNewActivity(AuthActivity.class);
            }
        } else {
            jsToast(getString(R.string.login_tips));
            startNewActivity(LoginActivity.class);
        }
    }

    /**
     * 直接使用此商品下单
     * {"img":"XXXX","num":"XXXX","mgid":"XXXX","id":"XXXX","mname":"XXXX","price":"XXXX","goodsName":"XXXX","skuId":"XXXX","goodsId":"XXXX","skuSizeId":"XXXX","reserve":"XXXX","mid":"XXXX","status":"XXXX","manufacturer":"XXXX","spec":"XXXX"}
     */
    @JavascriptInterface
    public void addOrder(String json) {
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                // Builds a single-item order from the page JSON; a null result means the data was
                // incomplete or unreadable, and the JSON is then only logged.
                GoodsCartData.CartInfoData cartData = dealJSJson(json);
                if (cartData != null) {
                    // Refuses the order when the requested quantity exceeds stock. For example,
                    // num 5 with reserve 3 shows a toast, and num 3 with reserve 3 proceeds.
                    if (cartData.getNum() > cartData.getReserve()) {
                        ToastUtils.showShort("库存不足");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    ArrayList<GoodsCartData.CartInfoData> data = new ArrayList<>();
                    data.add(cartData);
                    // Passes the item as a one-element list under "key_list", with "key_type" set
                    // to true, to WriteOrderActivity.
                    bundle.putSerializable("key_list", data);
                    bundle.putBoolean("key_type", true);
                    startNewActivity(WriteOrderActivity.class, bundle);
                }else {
                    Log.e("addOrder", json);
                }
            } else {
                jsToast(getString(R.string.auth_tips));
                startNewActivity(AuthActivity.class);
            }
        } else {
            jsToast(getString(R.string.login_tips));
            startNewActivity(LoginActivity.class);
        }
    }

    /**
     * 打开店铺
     *
     * @param shopId
     */
    @JavascriptInterface
    public void openShop(String shopId) {
        // A shop id that fails CalcUtils.isNumeric is ignored without any message.
        if (CalcUtils.isNumeric(shopId)) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_shop_id", Long.parseLong(shopId));
            bundle.putBoolean("isShop", true);
            startNewActivity(GoodsListActivity.class, bundle);
        }
    }

    /**
     * 收藏
     */
    @JavascriptInterface
    public void collect(final String json) {
        // Like addCart, sends guests to login and unauthenticated users to authentication.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                // collectApi shows a dialog and updates the WebView, so it is moved off the
                // JavaScript bridge thread and onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        collectApi(json);
                    }
                });
            } else {
                jsToast("请先进行认证");
                startNewActivity(AuthActivity.class);
            }
        } else {
            jsToast(getString(R.string.login_tips));
            startNewActivity(LoginActivity.class);
        }
    }

    /**
     * 预览大图
     * position：当前点击位置
     * list：数据合集
     */
    @JavascriptInterface
    public void openBanner(String position, String list) {
        try {
            // The list arrives as a JSON string array. Any exception, such as malformed JSON, is
            // caught and shown as a toast.
            ArrayList<String> mList = new Gson().fromJson(list, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (CalcUtils.isNumeric(position)) {
                if (mList.size() > 0) {
                    int currentPositon = Integer.parseInt(position);
                    // Opens the browser only for an index inside the list. For example, position
                    // "2" with three images opens the third image, and "3" does nothing.
                    if (currentPositon < mList.size()) {
                        MNImageBrowser.with(mContext)
                                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                .setImageEngine(new ImageEngine() {
                                    @Override
                                    public void loadImage(Context context, String url, ImageView imageView, View progressContainer, View errorView) {
                                        // Skips loading once this activity is finishing or
                                        // destroyed; Glide does not accept a destroyed activity.
                                        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                                            Glide.with(context).load(url).fitCenter().error(R.mipmap.ic_launcher).into(imageView);
                                        }
                                    }
                                }).setCurrentPosition(currentPositon)
                                .setImageList(mList)
                                .show(mWebView);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * 打开购物车
     */
    @JavascriptInterface
    public void openCart() {
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                Bundle bundle = new Bundle();
                // Opens MainActivity with key_position 3 and then finishes this page.
                bundle.putInt("key_position", 3);
                startNewActivity(MainActivity.class, bundle);
                finish();
            } else {
                jsToast(getString(R.string.auth_tips));
                startNewActivity(AuthActivity.class);
            }
        } else {
            jsToast(getString(R.string.login_tips));
            startNewActivity(LoginActivity.class);
        }
    }


    /**
     * 添加足迹
     * json: {"mgid":"XXXX","mid":"XXXX","skuId":"XXXX","skuSizeId":"XXXX"}
     */
    @JavascriptInterface
    public void addTrack(String json) {
        // Unlike the other callbacks, this one does nothing when the user is not logged in or not
        // authenticated, and it shows no prompt.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (!jsonObject.has("mgid") || !jsonObject.has("mid") ||
                            !jsonObject.has("skuId") || !jsonObject.has("skuSizeId")) {
                        Log.d(GoodsDetailsActivity.class.getSimpleName(), "添加足迹失败：缺少参数");
                        return;
                    }
                    map.put("id", id + "");
                    map.put("mgid", jsonObject.getString("mgid"));
                    map.put("mid", jsonObject.getString("mid"));
                    map.put("skuId", jsonObject.getString("skuId"));
                    map.put("skuSizeId", jsonObject.getString("skuSizeId"));
                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                    return;
                }
                ApiManager.getInstance().mApiServer.addHistory(PostJsonBody.create(new Gson().toJson(map)))
                        .compose(RxHelper.<String>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<String>() {
                            @Override
                            protected void onSuccess(String data) {
                            }

                            @Override
                            protected void onFailed(ErrorBean errorBean) {
                                // A failure is only logged, so the page is never told about it.
                                Log.d(GoodsDetailsActivity.class.getSimpleName(), "添加足迹失败：" + errorBean.getMsg());
                            }
                        });
            }
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void back() {
        finish();
    }

    /**
     * 获取加签key
     *
     * @return
     */
    @JavascriptInterface
    public String getSignKey() {
        // Returns an empty string when no sign key is stored, so the page always receives a
        // non-null value.
        String signKey = "";
        if (!TextUtils.isEmpty(UserInfoUtils.getSignKey())) {
            signKey = UserInfoUtils.getSignKey();
        }
        return signKey;
    }

    /**
     * 上传购物车所需参数
     *
     * @param dataList
     */
    private void collectGoods(String dataList) {
        CollectGoodsParam param = new CollectGoodsParam();
    }

    /**
     * 发送登录状态
     */
    public String getStatus() {
        // Encodes the user state for the page: "0" for a guest, "1" for a logged-in user who is
        // not authenticated, and "2" for an authenticated user.
        if (UserInfoUtils.isLogin()) {//登录了
            if (UserInfoUtils.isAuth()) {//已认证用户
                return "2";
            } else {
                return "1";
            }
        } else {//游客
            return "0";
        }
    }


}

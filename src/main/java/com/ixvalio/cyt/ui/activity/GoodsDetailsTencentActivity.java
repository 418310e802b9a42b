/*
 * Shows a product detail page in an embedded com.tencent.smtt WebView and connects that page to
 * native features. initView reads the product id, type and flags from the Intent and sets up the
 * WebView. It then loads one of two pages: a teaching page built from the "url" extra, or the
 * goods detail page, whose query string carries the id, the user token and device fields. After
 * each page load, the WebViewClient pushes the login status and cart count into the page through
 * javascript: URLs. The page calls back through the public @JavascriptInterface methods, exposed
 * as javaFunction, to add to the cart, order, collect, view images or open the shop, and most
 * request bodies reuse the id field set in initView.
 */
package com.ixvalio.cyt.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.ixvalio.cyt.uils.PermissionPopupWindow;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * 商品详情--填充型
 * <p>
 * 使用Bundle传入商品对应类型和ID
 * 【key:key_id   type:long/int】
 * 【key:goodsType   type:long】
 *
 */
public class GoodsDetailsTencentActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks  {

    /**
     * Product id from the key_id extra. It is sent as "id" in every request map built here and in
     * the detail page query string.
     */
    private long id;
    private Realm realm;
    /**
     * Product type from the goodsType extra. It is only used as the goodsType query parameter of
     * the detail page.
     */
    private long goodsType;
    /**
     * Kept for the image browser's loader, which checks that this activity is still alive before
     * loading an image.
     */
    private Activity mActivity;
    /**
     * Read from the optional isLimit extra and passed on as the isLimit query parameter. It stays
     * false when the extra is absent.
     */
    boolean isLimit;
    /**
     * When true, the page named by the url extra is loaded with the native title bar shown,
     * instead of the goods detail page.
     */
    boolean isTeach;

    /**
     * The permission explanation popup currently shown, or null when none is shown.
     */
    PermissionPopupWindow permissionPopupWindow;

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
     * Request code passed to EasyPermissions and returned in its grant and deny callbacks.
     */
    private final int RQ_PERMISSIONS_CODE = 1000;
    /**
     * Only phone state is requested; the prompt text ties it to reading the device identifier used
     * as deviceId.
     */
    String[] mPerms = {Manifest.permission.READ_PHONE_STATE};


    @Override
    protected boolean hideStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_tencent_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The permission request is asynchronous, so the URL below is built with whatever
        // AppUtils.getIMEI returns before the user answers.
        checkPermission();

        isTeach = getIntent().getBooleanExtra("isTeach",false);
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getLong("key_id");
            goodsType = bundle.getLong("goodsType");

            // Bundle.getLong returns 0 when the key is missing or holds an int, so a zero result
            // is read again as an int. This covers callers that put key_id as an int.
            if (id == 0) {
                id = bundle.getInt("key_id");
            }

            if (getIntent().hasExtra("isLimit")) {
                isLimit = getIntent().getBooleanExtra("isLimit", false);
            }
        }

        // Opened once per activity and closed in onDestroy; each getInstance must be matched by a
        // close.
        realm = Realm.getInstance(RealmConfig.getInstance());


        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content mode only exists from API 21. Compatibility mode lets the HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size.
        settings.setTextZoom(100);
        // Wide viewport plus overview mode fit the page to the screen width, and the three calls
        // below turn off pinch and button zoom.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        StringBuilder builder;

        // Teaching mode appends the url extra to the site base as a relative path and shows the
        // native title bar with its back button.
        if(isTeach){
            builder = new StringBuilder("https://api.shop.example/" + getIntent().getStringExtra("url"));
            rlTitle.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps are dropped, so back is handled once.
                    if (App.isFastClick()) {
                        return;
                    }
                    onBackPressed();
                }
            });
        }else{
            // Each value goes in through its toString form. For example, id 12 and goodsType 3
            // give ?id=12&goodsType=3&isLimit=false&accountSecToken=...&timeStamp=<millis>. The
            // random nonceStr and the current millis make every load's URL distinct.
            builder = new StringBuilder("https://api.shop.example/goods/web/html/goodDetail.html");
            builder.append("?");
            builder.append("id=").append(id).append("&");
            builder.append("goodsType=").append(goodsType).append("&");
            builder.append("isLimit=").append(isLimit).append("&");
            builder.append("accountSecToken=").append(UserInfoUtils.getToken()).append("&");
            builder.append("clientId=").append("android").append("&");
            builder.append("clientVersion=").append(AppUtils.getAppVersionName(mContext)).append("&");
            builder.append("deviceId=").append(AppUtils.getIMEI(mContext)).append("&");
            builder.append("model=").append(android.os.Build.MODEL).append("&");
            builder.append("nonceStr=").append(UUID.randomUUID()).append("&");
            builder.append("os=").append("android").append("&");
            builder.append("timeStamp=").append(System.currentTimeMillis());
        }

        mWebView.loadUrl(builder.toString());
        // Exposes this activity's @JavascriptInterface methods to page scripts as
        // window.javaFunction.
        mWebView.addJavascriptInterface(this, "javaFunction");

        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After every page load, the page's getStatus receives "0", "1" or "2" from
                // getStatus(), and getCarNum receives the shared MainActivity.count. The page must
                // define both functions.
                String statusUrl = "javascript:getStatus('" + getStatus() + "')";
                mWebView.loadUrl(statusUrl);

                final String countUrl = "javascript:getCarNum('" + MainActivity.count + "')";
                mWebView.loadUrl(countUrl);

                // getCommodityInfo is called only for its effect on the page; the returned value
                // is ignored.
                mWebView.evaluateJavascript("javascript:getCommodityInfo()",  new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }


            // 只在本站打开链接，别的站点的页面调用不到javaFunction
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load URLs with the site prefix itself. Any
                // other URL is consumed, with no navigation at all.
                return !url.startsWith("https://api.shop.example/");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });


        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    private void checkPermission() {
        // Acts only when the permission is missing. The explanation popup is posted 300 ms later
        // so it appears alongside the system request started right after. The grant and deny
        // callbacks close it.
        if (!EasyPermissions.hasPermissions(mContext, mPerms)) {
            //延时300毫秒显示权限说明弹窗
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPermissionPromptTips("申请获取电话权限", "在下方弹窗选择允许后，可以用来获取设备标识IMEI");
                }
            }, 300);

            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "获取部分必要权限",
                    RQ_PERMISSIONS_CODE, mPerms);
        }
    }


    /**
     * 添加/取消收藏
     *
     * @param json
     */
    private void collectApi(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All five keys must be present; otherwise no request is made and a toast reports the
            // missing parameters.
            if (jsonObject.has("mgid") && jsonObject.has("mid") && jsonObject.has("skuId") && jsonObject.has("skuSizeId") && jsonObject.has("mark")) {
                // The dialog is closed in both onSuccess and onFailed. Errors thrown before this
                // point only show a toast.
                final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                loadingDialog.show();
                final Map<String, String> map = new HashMap<>();
                map.put("id", "" + id);
                map.put("mgid", jsonObject.getString("mgid"));
                map.put("mid", jsonObject.getString("mid"));
                map.put("skuId", jsonObject.getString("skuId"));
                map.put("skuSizeId", jsonObject.getString("skuSizeId"));
                // status is derived from mark: mark "0" sends "1", while mark "1", an empty mark
                // or any other value sends "0".
                map.put("status", "0");
                if (!TextUtils.isEmpty(jsonObject.getString("mark"))) {
                    if (TextUtils.equals(jsonObject.getString("mark"), "0")) {
                        map.put("status", "1");
                    }
                }
                // The map is serialized by Gson into a flat JSON object of strings, e.g.
                // {"id":"12","mgid":"...","status":"1"}.
                RequestBody body = PostJsonBody.create(new Gson().toJson(map));

                ApiManager.getInstance().mApiServer.collect(body)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new RxSubscribe<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                loadingDialog.close();
                                // The page receives the status that was just sent, so its collect
                                // state matches the accepted request.
                                String str = "javascript:changeCollect('" + map.get("status") + "')";
                                mWebView.loadUrl(str);
                            }

                            @Override
                            protected void onFailed(ErrorBean errorBean) {
                                loadingDialog.close();
                                ToastUtils.showShort(errorBean.getMsg());
                            }
                        });
            } else {
                ToastUtils.showShort("收藏失败:缺少必要参数");
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from malformed json, ends as a toast of its
            // message.
            ToastUtils.showShort(e.getMessage());
        }
    }


    /**
     * 添加历史记录
     *
     * @param json
     */
    private void historyApi(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Needs the same four keys as addTrack. Missing keys skip the request silently, and
            // both success and failure are ignored.
            if (jsonObject.has("mgid") && jsonObject.has("mid") && jsonObject.has("skuId") && jsonObject.has("skuSizeId")) {
                final Map<String, String> map = new HashMap<>();
                map.put("id", "" + id);
                map.put("mgid", jsonObject.getString("mgid"));
                map.put("mid", jsonObject.getString("mid"));
                map.put("skuId", jsonObject.getString("skuId"));
                map.put("skuSizeId", jsonObject.getString("skuSizeId"));
                RequestBody body = PostJsonBody.create(new Gson().toJson(map));

                ApiManager.getInstance().mApiServer.addHistory(body)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new RxSubscribe<String>() {
                            @Override
                            protected void onSuccess(String response) {
                            }

                            @Override
                            protected void onFailed(ErrorBean errorBean) {
                            }
                        });
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with Realm.getInstance in initView.
        realm.close();
    }

    /**
     * js调用App提示
     *
     * @param message
     */
    private void jsToast(final String message) {
        // JavaScript interface methods run off the UI thread, so the toast is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 解析js传递的商品json
     *
     * @param json
     * @return
     */
    private GoodsCartData.CartInfoData dealJSJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All fifteen keys must be present. status is only checked for presence, because the
            // result always gets status 1 and is preselected.
            if (jsonObject.has("goodsId") && jsonObject.has("goodsName") && jsonObject.has("id") && jsonObject.has("img") &&
                    jsonObject.has("manufacturer") && jsonObject.has("mgid") && jsonObject.has("mid") && jsonObject.has("mname") &&
                    jsonObject.has("num") && jsonObject.has("price") && jsonObject.has("reserve") &&
                    jsonObject.has("skuId") && jsonObject.has("skuSizeId") && jsonObject.has("spec") && jsonObject.has("status")
                ) {
                GoodsCartData.CartInfoData cartInfoData = new GoodsCartData.CartInfoData();
                cartInfoData.setGoodsId(jsonObject.getString("goodsId"));
                cartInfoData.setGoodsName(jsonObject.getString("goodsName"));
                cartInfoData.setId(jsonObject.getString("id"));
                cartInfoData.setImg(jsonObject.getString("img"));
                cartInfoData.setManufacturer(jsonObject.getString("manufacturer"));
                cartInfoData.setMgid(jsonObject.getString("mgid"));
                cartInfoData.setMid(jsonObject.getString("mid"));
                cartInfoData.setMname(jsonObject.getString("mname"));
                // num and reserve must parse as ints. A JSONException here is printed and ends in
                // the null return below, with no toast.
                cartInfoData.setNum(jsonObject.getInt("num"));
                cartInfoData.setPrice(jsonObject.getString("price"));
                cartInfoData.setReserve(jsonObject.getInt("reserve"));
                cartInfoData.setSkuId(jsonObject.getString("skuId"));
                cartInfoData.setSkuSizeId(jsonObject.getString("skuSizeId"));
                cartInfoData.setSpec(jsonObject.getString("spec"));
                cartInfoData.setStatus(1);
                //默认选中
                cartInfoData.setSelect(true);
                return cartInfoData;
            } else {
                // A missing key shows a toast and returns null; addOrder then only logs the raw
                // json.
                ToastUtils.showShort("咨询失败：缺少信息");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @JavascriptInterface
    public void addCart(String json) {
        Log.e("addCart", json);
        // Login is checked before authentication. Failing either shows a tip and opens
        // LoginActivity or AuthActivity, without parsing json.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                final Map<String, String> map = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // mgid, mid, num, skuId and skuSizeId are required; num is sent as a string,
                    // as the page gave it.
                    if (jsonObject.has("mgid") && jsonObject.has("mid") && jsonObject.has("num") && jsonObject.has("skuId") && jsonObject.has("skuSizeId")) {
                        map.put("id", "" + id);
                        map.put("mgid", jsonObject.getString("mgid"));
                        map.put("mid", jsonObject.getString("mid"));
                        map.put("num", jsonObject.getString("num"));
                        map.put("skuId", jsonObject.getString("skuId"));
                        map.put("skuSizeId", jsonObject.getString("skuSizeId"));
                    } else {
                        ToastUtils.showShort("缺少参数");
                        return;
                    }
                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                    return;
                }

                RequestBody body = PostJsonBody.create(new Gson().toJson(map));
                ApiManager.getInstance().mApiServer.addCart(body)
                        .compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<ArrayList<CardListData>>() {
                    @Override
                    protected void onSuccess(ArrayList<CardListData> list) {
                        // The response is the whole cart list. Its size becomes the count in the
                        // page and in MainActivity.count, and RxBus event 1 is sent to other
                        // listeners.
                        if (list != null) {
                            String carNum = "javascript:getCarNum('" + list.size() + "')";
                            mWebView.loadUrl(carNum);
                            MainActivity.count = list.size();
                            RxBus.get().send(1);
                            ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                        } else {
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // Failures with code -1 show no toast; any other code shows its message.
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

    @JavascriptInterface
    public void addOrder(String json) {
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                GoodsCartData.CartInfoData cartInfoData = dealJSJson(json);
                if (cartInfoData != null) {
                    // Stock check before ordering. For example, num 3 with reserve 2 stops here
                    // with a toast, while num 2 with reserve 2 continues.
                    if (cartInfoData.getNum() > cartInfoData.getReserve()) {
                        ToastUtils.showShort("库存不足");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    ArrayList<GoodsCartData.CartInfoData> cartInfoDataList = new ArrayList<>();
                    cartInfoDataList.add(cartInfoData);
                    // WriteOrderActivity receives a one-item list under key_list, with key_type
                    // set to true.
                    bundle.putSerializable("key_list", cartInfoDataList);
                    bundle.putBoolean("key_type", true);
                    startNewActivity(WriteOrderActivity.class, bundle);
                } else {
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

    @JavascriptInterface
    public void openShop(String id) {
        // Non-numeric ids are ignored. A numeric id opens GoodsListActivity for that shop, with
        // isShop set to true.
        if (CalcUtils.isNumeric(id)) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_shop_id", Long.parseLong(id));
            bundle.putBoolean("isShop", true);
            startNewActivity(GoodsListActivity.class, bundle);
        }
    }

    @JavascriptInterface
    public void collect(final String json) {
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                // collectApi creates and shows a LoadingDialog, so it runs on the UI thread rather
                // than on the JavaScript thread.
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

    @JavascriptInterface
    public void openBanner(String index, String json) {
        try {
            // json must be a JSON array of image URL strings, and index a numeric position below
            // its size. For example, index "1" with three images opens the browser at the second
            // image. Other input does nothing, and parse errors toast their message.
            ArrayList<String> imageList = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (CalcUtils.isNumeric(index) && imageList.size() > 0) {
                int position = Integer.parseInt(index);
                if (position < imageList.size()) {
                    MNImageBrowser.with(mContext)
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .setImageEngine(new ImageEngine() {
                                @Override
                                public void loadImage(Context context, String imagePath, final ImageView imageView, View loadingView, View failImageView) {
                                    // Images are loaded only while this activity is neither
                                    // finishing nor destroyed; on a failed load the launcher icon
                                    // is shown.
                                    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                                        Glide.with(context).load(imagePath)
                                                .fitCenter()
                                                .error(R.mipmap.ic_launcher)
                                                .into(imageView);
                                    }
                                }
                            })//引入图片加载器
                            .setCurrentPosition(position)
                            .setImageList(imageList)
                            .show(mWebView);
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    @JavascriptInterface
    public void openCart() {
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                Bundle bundle = new Bundle();
                // MainActivity opens with key_position 3, and this page finishes, so it is removed
                // from the back stack.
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


    @JavascriptInterface
    public void addTrack(String json) {
        // Does nothing when the user is not logged in or not authenticated. Missing keys and
        // request failures are only logged, and success is ignored.
        if (UserInfoUtils.isLogin() && UserInfoUtils.isAuth()) {
            final Map<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("mgid") && jsonObject.has("mid") && jsonObject.has("skuId") && jsonObject.has("skuSizeId")) {
                    map.put("id", "" + id);
                    map.put("mgid", jsonObject.getString("mgid"));
                    map.put("mid", jsonObject.getString("mid"));
                    map.put("skuId", jsonObject.getString("skuId"));
                    map.put("skuSizeId", jsonObject.getString("skuSizeId"));
                } else {
                    Log.d("GoodsDetailsActivity", "添加足迹失败：缺少参数");
                    return;
                }
            } catch (JSONException e) {
                ToastUtils.showShort(e.getMessage());
                return;
            }

            RequestBody body = PostJsonBody.create(new Gson().toJson(map));
            ApiManager.getInstance().mApiServer.addHistory(body)
                    .compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<String>() {
                @Override
                protected void onSuccess(String data) {
                }

                @Override
                protected void onFailed(ErrorBean errorBean) {
                    Log.d("GoodsDetailsActivity", "添加足迹失败：" + errorBean.getMsg());
                }
            });
        }
    }

    @JavascriptInterface
    public void back() {
        // Lets the page close this activity.
        finish();
    }


    @JavascriptInterface
    public String getSignKey() {
        // Returns the stored sign key to page scripts, or an empty string when none is stored.
        if(!TextUtils.isEmpty(UserInfoUtils.getSignKey())){
            return UserInfoUtils.getSignKey();
        }
        return "";
    }


    private void collectGoods(String json){
        CollectGoodsParam collectGoodsParam = new CollectGoodsParam();


    }


    public String getStatus() {
        // Login state code for the page: "0" means not logged in, "1" means logged in but not
        // authenticated, and "2" means both. It is pushed to the page after every load.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.isAuth()) {
                return "2";
            } else {
                return "1";
            }
        } else {
            return "0";
        }
    }


    //显示权限说明弹窗
    private void showPermissionPromptTips(String title, String detail) {
        // A popup that is still visible is dismissed first, so only one is on screen.
        if(permissionPopupWindow!=null && permissionPopupWindow.isShowing()){
            permissionPopupWindow.dismiss();
            permissionPopupWindow = null;
        }

        permissionPopupWindow = new PermissionPopupWindow(this, title, detail);
        // Anchored to the window's decor view at the bottom edge.
        permissionPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void closePermissionPopupWindow() {
        if (permissionPopupWindow != null && permissionPopupWindow.isShowing()) {
            permissionPopupWindow.dismiss();
            permissionPopupWindow = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Granting and denying both close the explanation popup, so the popup never outlives the
     * system dialog's answer.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        closePermissionPopupWindow();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        closePermissionPopupWindow();
    }
}

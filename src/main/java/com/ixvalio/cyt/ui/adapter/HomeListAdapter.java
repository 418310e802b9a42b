/*
 * Binds each GoodsBean to a product row: image, name with an optional tag, sku name, a price block
 * that depends on login and certification state, and a cart button. Every bind reads the price
 * state from UserInfoUtils afresh. The cart click instead uses the isLogin and isAuth flags cached
 * at construction, and only changeStatus refreshes them. A click that passes every check goes to
 * addCart, which posts the item to the cart API, stores the returned list size in
 * MainActivity.count and sends a signal over RxBus.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CardListData;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.SkuBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.view.RadiusBackgroundSpan;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends CommonRecycleViewAdapter<GoodsBean> {
    private Realm realm;
    /**
     * Snapshots of the user's certification and login state, read only by the cart click handler;
     * they keep their construction-time values until changeStatus re-reads them.
     */
    private boolean isAuth;
    private boolean isLogin;

    public HomeListAdapter(Context context, int layoutId, Realm realm) {
        super(context, layoutId);
        isAuth = UserInfoUtils.isAuth();
        isLogin = UserInfoUtils.isLogin();
        this.realm = realm;
    }

    @Override
    public void convert(ViewHolderHelper helper, GoodsBean bean, int position) {
        TextView mTvPrice = helper.getView(R.id.tv_price);
        TextView mTvPrice3 = helper.getView(R.id.tv_price3);
        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, mIvIcon, bean.getImgUrl());

        // There are three price states: a logged-out user sees a login prompt, a logged-in but
        // uncertified user sees a certification prompt, and a certified user sees the batch and
        // retail prices.
        if (!UserInfoUtils.isLogin()) {
            mTvPrice.setText("登录查看价格");
            mTvPrice3.setVisibility(View.GONE);
        } else {
            if (UserInfoUtils.isAuth()) {
                String batchPrice = bean.getSku().getBatchPrice();//批发价
                // A whole-number price gets ".00" appended so a decimal point always exists to end
                // the enlarged span; for example "12" becomes "12.00", decimal is 2, and "¥12.00"
                // shows "12" at 17dp while the symbol and ".00" keep the view's text size.
                int decimal = batchPrice.indexOf(".");
                if (decimal == -1) {
                    batchPrice += ".00";
                    decimal = batchPrice.indexOf(".");
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder("\u00a5" + batchPrice);
                // Start index 1 skips the leading ¥, and end decimal + 1 is the dot's position
                // after that prefix, so only the integer digits are enlarged.
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 1, decimal + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvPrice.setText(ssb);
                String price = bean.getSku().getPrice();//零售价
                // An empty retail price hides the line, so a recycled view shows no earlier price.
                mTvPrice3.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(price)) {
                    // Unlike the batch price, the retail price gets the suffix only for display
                    // and needs no span index.
                    if (!price.contains(".")) {
                        price += ".00";
                    }
                    mTvPrice3.setText("建议零售价: \u00a5" + price);
                }
            } else {
                mTvPrice.setText("认证查看价格");
                mTvPrice3.setVisibility(View.GONE);
            }
        }

        TextView mTvName = helper.getView(R.id.tv_name);
        // Type "0" shows the plain name. Any other type prefixes a two-character tag and a space,
        // and the range 0 to 2 gives that tag a rounded background in cFE0034 with white text at
        // 9dp.
        if (bean.getMtype().equals("0")) {
            mTvName.setText(bean.getName());
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder("自营 " + bean.getName());
            ssb.setSpan(new RadiusBackgroundSpan(AppUtils.getColor(R.color.cFE0034), AppUtils.getColor(R.color.white), AppUtils.getDimension2Int
                    (R.dimen.dp_2)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvName.setText(ssb);

        }

        // The size is computed here but never shown by this adapter.
        List<SkuBean.SizeBean> sizeList = bean.getSku().getSizeList();
        String size = "";
        if (sizeList.size() > 0) {
            size = sizeList.get(0).getSize();
        }
        // The listener is set on every bind, so a recycled row replaces its old listener; the
        // listener captures this row's bean and sizeList.
        helper.setText(R.id.tv_size, bean.getSku().getName()).setOnClickListener(R.id.iv_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: a logged-out user gets a toast and the login screen,
                // an uncertified user gets a toast and the certification screen, and stock and
                // sizes are checked only after both pass.
                if (isLogin) {
                    if (isAuth) {
                        // Stock must be positive and a size given before adding; otherwise only a
                        // toast is shown.
                        if (bean.getSku().getReserve() > 0 && sizeList.size() > 0) {
                            addCart(bean);
                        } else {
                            ToastUtils.showShort(R.string.no_reserve);
                        }
                    } else {
                        ToastUtils.showShort(R.string.auth_tips);
                        Intent intent = new Intent(mContext, AuthActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort(R.string.login_tips);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Always sends quantity 1 with the first size's id; the click handler calls it only when there
     * is one.
     */
    private void addCart(GoodsBean bean) {
        // Each value is turned into a String, numeric ids through "" + value, so Gson writes every
        // field of the request body as a JSON string.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bean.getId());
        params.put("mgid", bean.getMgid());
        params.put("mid", bean.getMid());
        params.put("num", "1");
        params.put("skuId", "" + bean.getSku().getSkuId());
        params.put("skuSizeId", "" + bean.getSku().getSizeList().get(0).getSkuSizeId());

        ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create(new Gson().toJson(params)))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ArrayList<CardListData>>() {
                    @Override
                    protected void onSuccess(ArrayList<CardListData> d) {
                        // The response is the cart list, and its size becomes the static
                        // MainActivity.count; the value 1 is then sent on RxBus for any
                        // subscribers before the success toast.
                        MainActivity.count = d.size();
                        RxBus.get().send(1);
                        ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // An error code of -1 ends silently with no toast; any other failure shows
                        // the server's message.
                        if (errorBean.getCode() == -1) {
                            return;
                        }
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * Call this after login or certification state changes: it re-reads both flags for the click
     * handler and rebinds every row so the price block also shows the new state.
     */
    public void changeStatus() {
        isAuth = UserInfoUtils.isAuth();
        isLogin = UserInfoUtils.isLogin();
        notifyDataSetChanged();
    }
}

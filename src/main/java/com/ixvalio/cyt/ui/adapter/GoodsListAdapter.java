/*
 * Binds goods cards in a product list, hiding prices from guests and unverified users and adding
 * one unit of a product to the cart from its cart icon. Login and auth state are read once when
 * the adapter is created. Both the price text and the cart-icon checks follow that snapshot until
 * a new adapter is built. A successful add stores the returned cart size in MainActivity.count and
 * sends RxBus message 1.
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

public class GoodsListAdapter extends CommonRecycleViewAdapter<GoodsBean> {
    private Realm realm;
    private boolean isAuth = UserInfoUtils.isAuth();
    private boolean isLogin = UserInfoUtils.isLogin();

    public GoodsListAdapter(Context context, int layoutId, Realm realm) {
        super(context, layoutId);
        this.realm = realm;
    }

    @Override
    public void convert(ViewHolderHelper helper, final GoodsBean bean, int i) {

        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPrice3 = helper.getView(R.id.tv_price3);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, ivIcon, bean.getImgUrl());
        if (!isLogin) {
            tvPrice.setText("登录查看价格");
            tvPrice3.setVisibility(View.GONE);
        } else {
            if (isAuth) {
                String batchPrice = bean.getSku().getBatchPrice();
                // Pads a whole-number price; for example, "12" becomes "12.00".
                if (batchPrice.indexOf(".") == -1) {
                    batchPrice = batchPrice + ".00";
                }
                // dot is an index within batchPrice, and the leading ¥ shifts it by one, so the
                // span from 1 to dot+1 covers just the integer digits. For "12.00", dot is 2 and
                // the 17dp span covers "12" in "¥12.00", leaving the decimals at the view's own
                // size.
                int dot = batchPrice.indexOf(".");
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + batchPrice);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
                builder.setSpan(span, 1, dot + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(builder);
                String price = bean.getSku().getPrice();
                // An empty retail price hides the line, so a recycled card shows no earlier price.
                tvPrice3.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(price)) {
                    // A whole-number retail price gets ".00" appended, as with batchPrice.
                    if (!price.contains(".")) {
                        price = price + ".00";
                    }
                    tvPrice3.setText("建议零售价: ¥" + price);
                }

            } else {
                tvPrice.setText("认证查看价格");
                tvPrice3.setVisibility(View.GONE);
            }

        }

        TextView tvName = helper.getView(R.id.tv_name);
        // An mtype of "0" shows the plain name; any other value prefixes a two-character label.
        // getMtype must not return null here.
        if (bean.getMtype().equals("0")) {
            tvName.setText(bean.getName());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("自营 " + bean.getName());
            RadiusBackgroundSpan tagSpan = new RadiusBackgroundSpan(AppUtils.getColor(R.color.cFE0034), AppUtils.getColor(R.color.white), AppUtils.getDimension2Int(R.dimen.dp_2));
            // Both spans cover characters 0 to 2, which is only the label, so the name keeps
            // normal styling and the space after the label stays unstyled.
            builder.setSpan(tagSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);
            builder.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(builder);
        }


        List<SkuBean.SizeBean> sizeList = bean.getSku().getSizeList();
        String skuName = "";
        if (sizeList.size() > 0) {
            skuName = sizeList.get(0).getSize();
        }
        // tv_limit shows the minimum order count taken from the SKU's buyNum.
        helper.setText(R.id.tv_size, bean.getSku().getName()).setText(R.id.tv_business, bean.getMname())
                .setText(R.id.tv_limit, "/ " + bean.getSku().getBuyNum() + "件起订").setOnClickListener(R.id.iv_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: login, then auth, then stock. Each failure shows a toast,
                // and the first two also open the matching screen.
                if (isLogin) {
                    if (isAuth) {
                        SkuBean sku = bean.getSku();
                        // A goods without a size cannot be added, as one without stock.
                        if (sku.getReserve() > 0 && sizeList.size() > 0) {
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
     * Always adds quantity 1 of the first size entry; the click handler calls it only when
     * getSizeList is non-empty.
     */
    private void addCart(GoodsBean goodsBean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", goodsBean.getId() + "");
        params.put("mgid", goodsBean.getMgid());
        params.put("mid", goodsBean.getMid());
        params.put("num", "1");


        params.put("skuId", goodsBean.getSku().getSkuId() + "");
        params.put("skuSizeId", goodsBean.getSku().getSizeList().get(0).getSkuSizeId() + "");


        // The response body is the updated cart list.
        ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create(new Gson().toJson(params))).compose(RxHelper.<ArrayList<CardListData>>rxSchedulerHelper()).subscribe(new RxSubscribe<ArrayList<CardListData>>() {

            @Override
            protected void onSuccess(ArrayList<CardListData> data) {
                if (data != null) {
                    // Stores the cart size in a static field, then sends RxBus message 1, the same
                    // message GoodsCartAdapter sends after a delete.
                    MainActivity.count = data.size();
                    RxBus.get().send(1);
                    ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                } else {
                    ToastUtils.showShort("数据异常");
                }

            }

            @Override
            protected void onFailed(ErrorBean error) {
                // Errors with code -1 are not shown to the user.
                if (error.getCode() != -1) {
                    ToastUtils.showShort(error.getMsg());
                }
            }
        });
    }

}

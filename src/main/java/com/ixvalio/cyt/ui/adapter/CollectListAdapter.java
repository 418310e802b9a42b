/*
 * Renders a list of saved goods. Each row shows an image, name, spec and seller, a price shown
 * only to verified logged-in users, a suggested retail price and a status footer, plus a cart
 * button that posts an add-to-cart request. Selection is stored in each GoodsCollectBean's check
 * flag, which the row checkboxes, setCheckAll and getSelectGoods all read or write. setEditStatus
 * toggles whether the checkboxes are visible. Every mutator calls notifyDataSetChanged, so convert
 * runs again for each visible row and picks up the new state.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.CardListData;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsCollectBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.MainActivity;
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

public class CollectListAdapter extends CommonRecycleViewAdapter<GoodsCollectBean> {

    /**
     * Controls checkbox visibility in convert and is changed only through setEditStatus.
     */
    private boolean isEdit = false;
    /**
     * Receives the new checked state on each checkbox tap and must be non-null, because the click
     * handler in convert calls it directly.
     */
    private onCheckBoxClickListener listener;

    /**
     * Read once in the constructor, so the price display follows the login and verification state
     * from the moment the adapter was created.
     */
    private boolean isAuth, isLogin;

    public CollectListAdapter(Context context, int layoutId, Realm mRealm, onCheckBoxClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
        this.isAuth = UserInfoUtils.isAuth();
        this.isLogin = UserInfoUtils.isLogin();
    }

    /**
     * Returns a new list of the beans whose check flag is set, in adapter order, or an empty list
     * when nothing is selected.
     */
    public List<GoodsCollectBean> getSelectGoods() {

        List<GoodsCollectBean> list = new ArrayList<>();

        for (GoodsCollectBean bean : mDatas) {
            if (bean.isCheck()) {
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * 从列表中删除收藏的商品
     *
     * @param goodsCollect
     */
    public void delItem(GoodsCollectBean goodsCollect) {
        // The contains check means an item that is not in the list is ignored, and the refresh
        // below still runs.
        if (mDatas.contains(goodsCollect)) {
            mDatas.remove(goodsCollect);
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one row and sets every view on each call, because view holders are recycled and would
     * otherwise keep another row's state.
     */
    @Override
    public void convert(ViewHolderHelper helper, GoodsCollectBean bean, int position) {

        final CheckBox checkBox = helper.getView(R.id.cb);
        checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        checkBox.setChecked(bean.isCheck());
        // Copies the tapped checkbox state into the bean so that rebinding and getSelectGoods see
        // it, then passes it to the listener.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(checkBox.isChecked());
                listener.onClick(checkBox.isChecked());
            }
        });

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, ivIcon, bean.getImg());
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(bean.getGoodsName());
        TextView tv_size = helper.getView(R.id.tv_size);
        tv_size.setText(bean.getSpec());
        TextView tv_business = helper.getView(R.id.tv_business);
        tv_business.setText(bean.getMname());
        TextView tv_price = helper.getView(R.id.tv_price);
        // 价格显示逻辑，未登录，认证，非认证
        if (!isLogin) {
            tv_price.setText("登录查看价格");
        } else {
            if (isAuth) {
                String price = bean.getBatchPrice();
                // A price with no decimal point gets ".00" so the dot always exists; for example
                // "12" becomes "12.00" with index 2.
                int index = price.indexOf(".");
                if (index == -1) {
                    price = price + ".00";
                    index = price.indexOf(".");
                }
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + price);
                // The span covers builder positions 1 to index, which is the integer part after
                // the currency sign. For "¥12.50" with index 2 it sets "12" to 17dp, and the
                // decimals keep the view's own size.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 1, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_price.setText(builder);
            } else {
                tv_price.setText("认证查看价格");
            }
        }
        TextView tv_retail = helper.getView(R.id.tv_retail);
        tv_retail.setText("建议零售价：¥" + bean.getPrice());

        ImageView iv_cart = helper.getView(R.id.iv_cart);

        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only when App.isFastClick() returns false.
                if (!App.isFastClick()) {

                    // Requires stock of at least one and a purchase quantity no greater than
                    // stock. For example, reserve 5 with buyNum 5 passes, and reserve 0 fails
                    // whatever the quantity.
                    if (bean.getReserve() >= 1 && bean.getBuyNum() <= bean.getReserve()) {
                        addCart(bean);
                    } else {
                        Toast.makeText(mContext, "添加失败：库存不足", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        int status = bean.getStatus();
        LinearLayout ll_foot_default = helper.getView(R.id.ll_foot_default);
        LinearLayout ll_tag = helper.getView(R.id.ll_tag);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        TextView tv_tips = helper.getView(R.id.tv_tips);
        // Status 1 shows the normal footer. Any other status hides it and shows a tag, and only
        // statuses 2 and 3 set tips visibility.
        if (status != 1) {
            ll_foot_default.setVisibility(View.GONE);
            ll_tag.setVisibility(View.VISIBLE);
            if (status == 2) {
                tv_tag.setText("已下架");
                tv_tips.setVisibility(View.GONE);
            } else if (status == 3) {
                tv_tag.setText("限购");
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setText("未知状态");
            }
        } else {
            ll_foot_default.setVisibility(View.VISIBLE);
            ll_tag.setVisibility(View.GONE);
            tv_tag.setText("未知状态");
        }
    }

    /**
     * Builds a JSON body from the bean's ids and purchase quantity, with the quantity sent as a
     * string, and posts it; the response is the resulting cart list.
     */
    private void addCart(GoodsCollectBean bean) {
        Map map = new HashMap();
        map.put("id", bean.getGoodsId());
        map.put("mgid", bean.getMgid());
        map.put("mid", bean.getMid());
        map.put("num", bean.getBuyNum() + "");
        map.put("skuId", bean.getSkuId());
        map.put("skuSizeId", bean.getSkuSizeId());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);

        ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create(jsonStr))
                .compose(RxHelper.<ArrayList<CardListData>>rxSchedulerHelper())
                .subscribe(new RxSubscribe<ArrayList<CardListData>>() {
                    @Override
                    protected void onSuccess(ArrayList<CardListData> list) {

                        if (list != null) {
                            // Stores the returned cart size in MainActivity.count and sends 1 on
                            // RxBus before showing the success toast.
                            MainActivity.count = list.size();
                            RxBus.get().send(1);
                            ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                        } else {
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // Errors with code -1 are not shown to the user.
                        if (errorBean.getCode() != -1) {
                            ToastUtils.showShort(errorBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 是否显示编辑框
     *
     * @param isEdit
     */
    public void setEditStatus(boolean isEdit) {
        // Convert reads this flag, so the refresh shows or hides every visible checkbox at once.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 全选按钮，改变数据源数据
     *
     * @param isCheckAll
     */
    public void setCheckAll(boolean isCheckAll) {
        // Overwrites the check flag of every bean from getAll(), then rebinds so the visible
        // checkboxes match.
        for (GoodsCollectBean bean : getAll()) {
            bean.setCheck(isCheckAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Callback for row checkbox taps, given the checkbox's state after the tap.
     */
    public interface onCheckBoxClickListener {
        void onClick(boolean isChecked);
    }
}

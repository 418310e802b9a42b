/*
 * Binds the goods of one shop in the cart: image, price, a name with a two-character tag when
 * mtype is not "0", the SKU and size, and a quantity control. Check state is kept in checkData, a
 * set shared with CartListAdapter and every sibling child adapter, so a tick here is seen by the
 * parent. checkCount counts the shop's ticked goods, which lets the parent tell when
 * the whole shop is selected. A quantity change writes num to the bean, notifies the listener and,
 * outside order mode, saves the bean through CartRealm. setListener must be called before any
 * click, because the constructor does not set a listener.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GoodsCartBean;
import com.ixvalio.cyt.db.CartRealm;
import com.ixvalio.cyt.ui.view.CartAmountView;
import com.ixvalio.cyt.ui.view.RadiusBackgroundSpan;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.List;
import java.util.Set;

public class CartChildAdapter extends CommonRecycleViewAdapter<GoodsCartBean> {

    /**
     * In order mode the checkboxes are hidden and quantity changes are not saved to Realm.
     */
    private boolean isOrder;

    private Realm realm;

    private CartListAdapter.onCheckBoxClickListener listener;

    /**
     * Owned by CartListAdapter. Whether an item counts as checked depends on GoodsCartBean's
     * equals and hashCode.
     */
    private Set<GoodsCartBean> checkData;

    /**
     * Public so that CartListAdapter can set it to the full item count, or to 0, when the shop
     * checkbox changes. CartListAdapter also counts it from checkData when it builds the adapter.
     */
    public int checkCount = 0;

    public CartChildAdapter(Context context, int layoutId, Realm realm, List<GoodsCartBean> datas, boolean isOrder, Set<GoodsCartBean> checkData) {
        super(context, layoutId, datas);
        this.isOrder = isOrder;
        this.realm = realm;
        this.checkData = checkData;
    }

    @Override
    public void convert(ViewHolderHelper helper, final GoodsCartBean bean, final int position) {

        System.out.println("bean: " + new Gson().toJson(bean));

        final CheckBox checkBox = helper.getView(R.id.cb);
        checkBox.setVisibility(isOrder ? View.GONE : View.VISIBLE);
        // The ticked state is read from the shared set rather than the view, so a recycled row
        // shows the state of its current bean.
        if (checkData.contains(bean)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the click has toggled the box, so check holds the new state.
                boolean check = checkBox.isChecked();
                if (check) {
                    checkData.add(bean);
                    checkCount++;
                } else {
                    checkData.remove(bean);
                    checkCount--;
                }
                // Passes the new state up, and the parent compares checkCount with the list size
                // to decide whether to update the shop checkbox.
                listener.onClick(check);
            }
        });
        TextView tvPrice = helper.getView(R.id.tv_price);
        final ImageView imageView = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, imageView, bean.getImg());
        tvPrice.setText("¥" + bean.getPrice());
        TextView tvName = helper.getView(R.id.tv_name);
        if (bean.getMtype().equals("0")) {
            tvName.setText(bean.getName());
        } else {
            String like = "自营 " + bean.getName();
            SpannableStringBuilder span = new SpannableStringBuilder(like);
            RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(AppUtils.getColor(R.color.cFE0034),
                    AppUtils.getColor(R.color.white), AppUtils.getDimension2Int(R.dimen.dp_2));
            // Both spans cover only the first two characters, which are the tag. The tag gets a
            // rounded colored background and 9dp text, since the second argument makes the size
            // density-independent.
            span.setSpan(radiusBackgroundSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(span);
        }
        helper.setText(R.id.tv_size, bean.getSkuName() + ";" + bean.getSize());
        CartAmountView cav = helper.getView(R.id.cav);
        cav.setOnAmountClickListener(new CartAmountView.onAmountChangeListener() {
            @Override
            public void onChange(int amount) {
                // The new amount is stored on the bean before the listener runs, so totals
                // recalculated in onAmountChange already see it.
                bean.setNum(amount);
                listener.onAmountChange();
                if (!isOrder) {
                    CartRealm.getInstance().changeCart(realm, bean);
                }
            }
        });
        cav.initNum(bean.getNum(), bean.getBuyNum(), 9999);
    }

    public void setListener(CartListAdapter.onCheckBoxClickListener listener) {
        this.listener = listener;
    }
}

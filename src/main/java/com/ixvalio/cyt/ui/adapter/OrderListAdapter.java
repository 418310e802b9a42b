/*
 * Builds each order row: shop name, summed goods count with amount, a nested list of the ordered
 * goods, a status label, and btn_cancel, btn_sure and btn_buy shown according to the order's close
 * and status codes. Row taps open OrderDetailsActivity. Goods taps save the goods to history
 * through the shared Realm, then open GoodsDetailsActivity. Button taps go to onOrderListener with
 * the row's current position, leaving the action to the caller.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.OrderDetailsActivity;

import java.util.List;

import io.realm.Realm;

/**
 * Order rows: shop, state, the ordered goods, total, and the actions the state allows (the same
 * rules as the order details screen). A tap on the row opens the order; a tap on a goods records
 * it in the local history and opens the goods.
 */
public class OrderListAdapter extends CommonRecycleViewAdapter<OrderBean> {
    /**
     * Supplied by the caller and used for history writes; the adapter neither opens nor closes it.
     */
    private final Realm realm;
    private final onOrderListener listener;

    public OrderListAdapter(Context context, Realm realm, onOrderListener listener) {
        super(context, R.layout.item_order_list);
        this.realm = realm;
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                // The id is put as a long, so the details screen finds it only when reading a long
                // extra.
                intent.putExtra("key_id", (long) get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    public List<OrderBean> getData() {
        return mDatas;
    }

    /**
     * Removes the entry without notifying; the caller must refresh the list afterwards.
     */
    public void removeIndex(int position) {
        mDatas.remove(position);
    }

    @Override
    public void convert(final ViewHolderHelper helper, OrderBean bean, int position) {
        ((TextView) helper.getView(R.id.tv_shop)).setText(bean.getMname());
        final List<OrderBean.ItemsBean> items = bean.getItems();
        int num = 0;
        // The count is the sum of quantities, not the number of lines: quantities 2 and 1 show 3.
        for (OrderBean.ItemsBean item : items) {
            num += item.getNum();
        }
        ((TextView) helper.getView(R.id.tv_price)).setText("共" + num + "件商品  合计:¥" + bean.getAmount());

        RecyclerView rv = helper.getView(R.id.rv);
        // A fresh layout manager and child adapter are made on every bind, so a recycled row never
        // shows the previous order's goods.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        final OrderChildAdapter childAdapter = new OrderChildAdapter(mContext, R.layout.item_order_child, items);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The goods are taken from the child adapter by the clicked index within this
                // order.
                GoodsBean goodsBean = childAdapter.get(position).getGoods();
                HistoryRealm.getInstance().saveHistory(realm, goodsBean);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsType", goodsBean.getGoodsType());
                intent.putExtra("key_id", goodsBean.getId());
                mContext.startActivity(intent);
            }
        });
        rv.setAdapter(childAdapter);

        // A close code of 1 or 2 wins over any status and allows only btn_buy. Otherwise status 0
        // and 2 allow cancel, 1 allows cancel and btn_sure, 3 allows nothing, and 4 allows
        // btn_buy, with its label depending on whether the logistics code is 3. Unknown statuses
        // show an empty label and no buttons.
        boolean cancel = false, sure = false, buy = false;
        String status;
        if (TextUtils.equals(bean.getCloseStatus(), "1") || TextUtils.equals(bean.getCloseStatus(), "2")) {
            status = "已取消";
            buy = true;
        } else if ("0".equals(bean.getStatus())) {
            status = "待客服确认";
            cancel = true;
        } else if ("1".equals(bean.getStatus())) {
            status = "待我确认";
            sure = true;
            cancel = true;
        } else if ("2".equals(bean.getStatus())) {
            status = "待商家发货";
            cancel = true;
        } else if ("3".equals(bean.getStatus())) {
            status = "商家已发货";
        } else if ("4".equals(bean.getStatus())) {
            status = TextUtils.equals(bean.getLogisticsStatus(), "3") ? "已拒收" : "已签收";
            buy = true;
        } else {
            status = "";
        }
        ((TextView) helper.getView(R.id.tv_status)).setText(status);
        // Visibility is set for all three buttons on every bind, since a recycled row may carry
        // another order's buttons.
        helper.setVisible(R.id.btn_cancel, cancel);
        helper.setVisible(R.id.btn_sure, sure);
        helper.setVisible(R.id.btn_buy, buy);
        // Positions are read at click time rather than captured at bind time, so they stay right
        // after rows are removed or moved.
        helper.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuy(helper.getAdapterPosition());
            }
        });
    }

    public interface onOrderListener {
        void onCancel(int position);

        void onSure(int position);

        void onBuy(int position);
    }
}

package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CartBean;
import com.ixvalio.cyt.bean.GoodsCartBean;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the cart grouped by shop. Each row holds a shop checkbox and a nested RecyclerView driven
 * by a new CartChildAdapter. All child adapters share one checkData set, which holds the selection
 * returned by getCheckData and is changed by the shop, item and select-all checkboxes. The shop
 * box and the item boxes keep each other in step: ticking the shop adds all of its goods and sets
 * checkCount, unticking an item clears the shop box, and ticking the last item sets it.
 * checkAllCallBack keeps these setChecked calls made by the code from running the shop listener
 * again. Item ticks and quantity changes are passed on to the outer listener.
 */
public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> {

    private List<CartBean> mDatas = new ArrayList<>();

    /**
     * Selected goods across all shops. It lives in the adapter rather than in a row, so it
     * survives rebinding.
     */
    private Set<GoodsCartBean> checkData = new HashSet<>();

    private Context mContext;

    private boolean isOrder;
    private Realm realm;

    /**
     * False only while the code itself sets a shop checkbox, which makes onCheckedChanged ignore
     * that change.
     */
    private boolean checkAllCallBack = true;

    private onCheckBoxClickListener listener;

    public CartListAdapter(Context mContext, Realm realm, boolean isOrder, onCheckBoxClickListener listener) {
        this.mContext = mContext;
        this.isOrder = isOrder;
        this.realm = realm;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_list, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CartBean cartBean = mDatas.get(position);
        holder.mTvShop.setText(cartBean.getMname());
        // A new child adapter is built on every bind; its checkCount starts from the shop's goods
        // already in checkData.
        final CartChildAdapter cartChildAdapter = new CartChildAdapter(mContext, R.layout.item_cart_child, realm, cartBean.getGoodsCartBeans(), isOrder, checkData);
        for (GoodsCartBean bean : cartBean.getGoodsCartBeans()) {
            if (checkData.contains(bean)) {
                cartChildAdapter.checkCount++;
            }
        }
        cartChildAdapter.setListener(new onCheckBoxClickListener() {
            @Override
            public void onClick(boolean checked) {
                listener.onClick(checked);
                // Example: with the shop ticked, unticking one item clears the shop box without
                // the shop listener removing all of the shop's goods from checkData.
                if (holder.mCbShop.isChecked() && !checked) {
                    checkAllCallBack = false;
                    holder.mCbShop.setChecked(false);
                    checkAllCallBack = true;
                } else if (checked && !holder.mCbShop.isChecked()) {
                    //如果选中子类的size跟自身数据size一致就是全选中
                    if (cartBean.getGoodsCartBeans().size() == cartChildAdapter.checkCount) {
                        // Example: in a shop with 3 goods, the third tick brings checkCount to 3
                        // and ticks the shop box. The flag keeps the outer listener from being
                        // called a second time and keeps the child list from being redrawn.
                        checkAllCallBack = false;
                        holder.mCbShop.setChecked(true);
                        checkAllCallBack = true;
                    }
                }
            }

            @Override
            public void onAmountChange() {
                listener.onAmountChange();
            }
        });
        if (!isOrder) {
            cartChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int childPosition) {
                    GoodsCartBean bean = cartChildAdapter.get(childPosition);
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("key_id", bean.getGoodsId());
                    intent.putExtra("goodsType", bean.getGoodsType());
                    mContext.startActivity(intent);
                }
            });
        }
        holder.mRvChild.setAdapter(cartChildAdapter);
        holder.mRvChild.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mCbShop.setVisibility(isOrder ? View.GONE : View.VISIBLE);
        // The shop box starts from CartBean.isCheck. In this class only setCheckAll changes that
        // flag. The listener of the row's last bind is dropped first, so it does not act on that
        // shop's goods.
        holder.mCbShop.setOnCheckedChangeListener(null);
        holder.mCbShop.setChecked(cartBean.isCheck());
        holder.mCbShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkAllCallBack) {
                    if (isChecked) {
                        // Adding every item and setting checkCount to the size keeps the child
                        // count in step with the set. notifyDataSetChanged then redraws the child
                        // boxes from checkData.
                        checkData.addAll(cartBean.getGoodsCartBeans());
                        cartChildAdapter.checkCount = cartBean.getGoodsCartBeans().size();
                    } else {
                        checkData.removeAll(cartBean.getGoodsCartBeans());
                        cartChildAdapter.checkCount = 0;
                    }
                    listener.onClick(isChecked);
                    cartChildAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void replaceAll(List<CartBean> datas) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(List<CartBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<CartBean> getData() {
        return mDatas;
    }

    public void removeIndex(int postion) {
        // Removes the whole shop, and the full redraw rebuilds the child adapters of the remaining
        // rows.
        mDatas.remove(postion);
        notifyDataSetChanged();
    }


    /**
     * Updates both checkData and each shop's check flag, then redraws everything. The rebuilt
     * child adapters read their boxes from the set. The outer listener is not called.
     */
    public void setCheckAll(boolean isCheck) {
        for (CartBean cartBean : mDatas) {
            if (isCheck) {
                checkData.addAll(cartBean.getGoodsCartBeans());
            } else {
                checkData.removeAll(cartBean.getGoodsCartBeans());
            }
            cartBean.setCheck(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set rather than a copy, so any change the caller makes alters the adapter's
     * selection.
     */
    public Set<GoodsCartBean> getCheckData() {
        return checkData;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvChild;
        CheckBox mCbShop;
        TextView mTvShop;

        public ViewHolder(View itemView) {
            super(itemView);
            mRvChild = itemView.findViewById(R.id.rv_child);
            mCbShop = itemView.findViewById(R.id.cb_shop);
            mTvShop = itemView.findViewById(R.id.tv_shop);
        }
    }

    /**
     * Used in both directions: a child reports a new item state, and the parent reports the shop
     * state with the same onClick.
     */
    public interface onCheckBoxClickListener {
        void onClick(boolean checked);

        void onAmountChange();
    }
}

/*
 * Binds the items of one cart group, sharing the group's CartInfoData list with GoodsCartAdapter
 * so amount and selection changes are written straight into those objects. Each change calls
 * goodsCartAdapterCallback.countPrice, and selection changes also call checkboxCallback so the
 * group checkbox can follow. Item status decides whether the price or a tag is shown. A tap opens
 * GoodsDetailsActivity for any status other than 3. setCheckboxCallback must be called before rows
 * are bound, since the callback is used without a null check.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.view.CartAmountView;
import com.ixvalio.cyt.uils.ImageLoadUtils;

import java.util.List;

public class GoodsCartChildAdapter extends RecyclerView.Adapter<GoodsCartChildAdapter.GoodsCartChildViewHolder> {
    private Context context;
    private List<GoodsCartData.CartInfoData> dataList;
    private GoodsCartAdapter.GoodsCartAdapterCallback goodsCartAdapterCallback;
    private GoodsCartAdapter.CheckboxCallback checkboxCallback;
    /**
     * Group type taken from AdapterData; type 1 keeps the item checkbox visible even outside edit
     * mode.
     */
    private int type;
    /**
     * When true, item checkboxes are shown in every group type.
     */
    private boolean editStatus;

    public void setCheckboxCallback(GoodsCartAdapter.CheckboxCallback checkboxCallback) {
        this.checkboxCallback = checkboxCallback;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public GoodsCartChildAdapter(Context context, List<GoodsCartData.CartInfoData> dataList, GoodsCartAdapter.GoodsCartAdapterCallback goodsCartAdapterCallback, int type) {
        this.context = context;
        this.dataList = dataList;
        this.goodsCartAdapterCallback = goodsCartAdapterCallback;
        this.type = type;
    }

    /**
     * True when no item is unselected, so an empty list also counts as all selected.
     */
    public boolean isSelectAll() {
        boolean selectAll = true;
        for (GoodsCartData.CartInfoData cartInfoData : dataList) {
            if (!cartInfoData.isSelect()) {
                selectAll = false;
            }
        }
        return selectAll;
    }

    @NonNull
    @Override
    public GoodsCartChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_cart_child, parent, false);
        return new GoodsCartChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsCartChildViewHolder holder, int position) {
        GoodsCartData.CartInfoData goodsBean = dataList.get(position);
        ImageLoadUtils.displayRound(context, holder.ivImg, goodsBean.getImg());
        holder.tvTitle.setText(goodsBean.getGoodsName());
        holder.tvSize.setText(goodsBean.getSpec());
        holder.tvShop.setText(goodsBean.getMname());

        holder.tvPrice.setText(App.handleStr(goodsBean.getPrice()));
        // Writes the new amount into the shared item before recomputing, so countPrice sees the
        // updated num.
        holder.cavNum.setOnAmountClickListener(new CartAmountView.onAmountChangeListener() {
            @Override
            public void onChange(int amount) {
                goodsBean.setNum(amount);
                goodsCartAdapterCallback.countPrice();
            }
        });

        // The item's num has already been capped at reserve by GoodsCartAdapter.updateList when it
        // reaches this row.
        holder.cavNum.initNum(goodsBean.getNum(), goodsBean.getBuyNum(), goodsBean.getReserve());

        // The listener is attached before the setChecked call below. A recycled row whose checkbox
        // held a different state therefore fires it during binding, which copies the item's own
        // state back, recomputes the total and updates the group checkbox.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goodsBean.setSelect(isChecked);
                goodsCartAdapterCallback.countPrice();
                checkboxCallback.changeAction();
            }
        });
        holder.cbSelect.setChecked(goodsBean.isSelect());
        // Status 1 shows the price; status 2 hides it and shows a tag without tips; any other
        // status shows a tag with tips. Only status 1 hides the shop name.
        if (goodsBean.getStatus() == 1) {
            holder.llPrice.setVisibility(View.VISIBLE);
            holder.tvShop.setVisibility(View.GONE);
            holder.llTag.setVisibility(View.GONE);
        } else {
            holder.tvShop.setVisibility(View.VISIBLE);
            if (goodsBean.getStatus() == 2) {
                holder.llPrice.setVisibility(View.GONE);
                holder.llTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText("下架");
                holder.tvTips.setVisibility(View.GONE);
            } else {
                holder.llPrice.setVisibility(View.GONE);
                holder.llTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText("限购");
                holder.tvTips.setVisibility(View.VISIBLE);

            }
        }
        // Edit mode controls checkbox visibility, but type-1 groups override it so normal items
        // stay selectable.
        holder.cbSelect.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        if (type == 1) {
            holder.cbSelect.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status-3 items do not open the details screen.
                if (goodsBean.getStatus() == 3) {
                    return;
                }

                if (!App.isFastClick()) {
                    Bundle bundle = new Bundle();
                    // goodsId must parse as a long, otherwise Long.parseLong throws.
                    bundle.putLong("key_id", Long.parseLong(goodsBean.getGoodsId()));
                    bundle.putBoolean("isLimit", goodsBean.getStatus() == 3);

                    Intent intent = new Intent();
                    bundle.putLong("goodsType", goodsBean.getGoodsType());
                    intent.setClass(context, GoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the views of one cart item row, looked up once per inflated view.
     */
    public static class GoodsCartChildViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox cbSelect;
        ImageView ivImg;
        TextView tvTitle;
        TextView tvSize;
        TextView tvShop;
        LinearLayout llPrice;
        TextView tvPrice;
        CartAmountView cavNum;
        LinearLayout llTag;
        TextView tvTag;
        TextView tvTips;

        public GoodsCartChildViewHolder(@NonNull View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cb);
            ivImg = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_name);
            tvSize = view.findViewById(R.id.tv_size);
            tvShop = view.findViewById(R.id.tv_shop);
            llPrice = view.findViewById(R.id.ll_price);
            tvPrice = view.findViewById(R.id.tv_price);
            cavNum = view.findViewById(R.id.cav);
            llTag = view.findViewById(R.id.ll_tag);
            tvTag = view.findViewById(R.id.tv_tag);
            tvTips = view.findViewById(R.id.tv_tips);

        }
    }
}

/*
 * Shows a shopping cart as a list of groups, where each row holds a nested RecyclerView of items
 * driven by GoodsCartChildAdapter. updateList turns the GoodsCartData into AdapterData groups: one
 * type-1 group per merchant of normal goods, then one type-2 group for sold-out goods and one
 * type-3 group for curb goods. Selection is stored on the CartInfoData objects themselves, which
 * the parent and child adapters share. A checkbox at either level therefore changes what
 * getSelectGoodsList returns. Clearing a group goes through a confirm dialog and then
 * delCartGoods, whose success path trims goodsCartData and rebuilds the groups with updateList.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsCartAdapter extends RecyclerView.Adapter<GoodsCartAdapter.GoodsCartHolder> {

    /**
     * Rebuilt from goodsCartData by updateList; position i of this list is the i-th group, not an
     * individual item.
     */
    List<AdapterData> adapterDataList;
    Context context;
    /**
     * Source lists: updateList reads them and delCartGoods removes from them, so both work on the
     * same item objects that the child adapters display.
     */
    GoodsCartData goodsCartData;
    /**
     * Passed to each new child adapter in onBindViewHolder, where it makes item checkboxes visible
     * in every group.
     */
    private boolean editStatus;
    private boolean selectAll;
    private GoodsCartAdapterCallback goodsCartAdapterCallback;

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    /**
     * Writes the given flag into every item of every group, including sold-out and curb groups,
     * then rebinds all rows so parent and child checkboxes pick it up.
     */
    public void setSelectAll(boolean selectAll) {
        for (AdapterData adapterData : adapterDataList) {
            List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();
            for (GoodsCartData.CartInfoData cartInfoData : dataList) {
                cartInfoData.setSelect(selectAll);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects selected items in group order, returning the shared objects. With filterSold true
     * only type-1 merchant groups count. For example, one selected normal item and one selected
     * sold-out item give a list of one with filterSold true, or two with it false.
     */
    public ArrayList<GoodsCartData.CartInfoData> getSelectGoodsList(boolean filterSold) {
        ArrayList<GoodsCartData.CartInfoData> goodsBeanList = new ArrayList<>();
        for (AdapterData adapterData : adapterDataList) {
            if (filterSold) {
                if (adapterData.getType() == 1) {
                    List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();
                    for (GoodsCartData.CartInfoData cartInfoData : dataList) {
                        if (cartInfoData.isSelect()) {
                            goodsBeanList.add(cartInfoData);
                        }
                    }

                }
            } else {
                List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();
                for (GoodsCartData.CartInfoData cartInfoData : dataList) {
                    if (cartInfoData.isSelect()) {
                        goodsBeanList.add(cartInfoData);
                    }
                }
            }
        }
        return goodsBeanList;
    }

    /**
     * Builds the groups straight away, so goodsCartData must be non-null when the adapter is
     * constructed.
     */
    public GoodsCartAdapter(Context context, GoodsCartData goodsCartData, GoodsCartAdapterCallback goodsCartAdapterCallback) {
        this.context = context;
        this.goodsCartData = goodsCartData;
        this.goodsCartAdapterCallback = goodsCartAdapterCallback;
        updateList();

    }

    public List<AdapterData> getAdapterDataList() {
        return adapterDataList;
    }

    /**
     * Replaces the source and regroups; the child adapters are rebuilt as rows rebind.
     */
    public void setGoodsCartData(GoodsCartData goodsCartData) {
        this.goodsCartData = goodsCartData;
        updateList();
    }

    private void updateList() {
        // A fresh list each time, so a list obtained earlier from getAdapterDataList keeps the old
        // groups.
        adapterDataList = new ArrayList<>();
        if (goodsCartData.getNormal() != null && goodsCartData.getNormal().size() > 0) {
            List<GoodsCartData.CartInfoData> normalList = goodsCartData.getNormal();

            // group normal goods by merchant id, capping each amount at the stock
            Map<String, List<GoodsCartData.CartInfoData>> supplierMap = new HashMap<>();
            for (GoodsCartData.CartInfoData normal : normalList) {
                int reserve = normal.getReserve();
                // Mutates the shared item: a num of 5 with reserve 3 becomes 3, and a reserve of 0
                // drops num to 0.
                if (normal.getNum() > reserve) {
                    normal.setNum(reserve);
                }
                // Items with the same mid share one list, kept in their original order.
                String mid = normal.getMid();
                if (supplierMap.containsKey(mid)) {
                    List<GoodsCartData.CartInfoData> itemList = supplierMap.get(mid);
                    itemList.add(normal);
                } else {
                    List<GoodsCartData.CartInfoData> itemList = new ArrayList<>();
                    itemList.add(normal);
                    supplierMap.put(mid, itemList);
                }
            }
            // HashMap key order is unspecified, so the order of merchant groups can differ between
            // rebuilds.
            Set<String> strings = supplierMap.keySet();

            for (String key : strings) {
                List<GoodsCartData.CartInfoData> list = supplierMap.get(key);
                // The group header uses the first item's merchant name; every list here has at
                // least one item, because a list is only created when an item is inserted.
                AdapterData data = new AdapterData(1, list.get(0).getMname(), list);
                adapterDataList.add(data);
            }


        }

        // Sold-out and curb groups reuse the source lists directly, so clearing those lists in
        // delCartGoods empties these groups as well.
        if (goodsCartData.getSoldOut() != null && goodsCartData.getSoldOut().size() > 0) {
            AdapterData data = new AdapterData(2, "下架商品", goodsCartData.getSoldOut());
            adapterDataList.add(data);
        }

        if (goodsCartData.getCurb() != null && goodsCartData.getCurb().size() > 0) {
            AdapterData data = new AdapterData(3, "限购商品", goodsCartData.getCurb());
            adapterDataList.add(data);
        }

        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public GoodsCartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_cart, parent, false);
        return new GoodsCartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsCartHolder holder, int position) {
        AdapterData adapterData = adapterDataList.get(position);
        holder.tvParent.setText(adapterData.getTag());
        List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();

        int type = adapterData.getType();
        // Only type-1 groups get a group checkbox; the other types get a clear button labelled
        // with the group tag instead.
        if (type == 1) {
            holder.tvClear.setVisibility(View.GONE);
            holder.cbParent.setVisibility(View.VISIBLE);
        } else {
            holder.tvClear.setVisibility(View.VISIBLE);
            holder.cbParent.setVisibility(View.GONE);
            holder.tvClear.setText("清空" + adapterData.getTag());
        }


        // A new child adapter is built on every bind. It shares adapterData's list, so item
        // changes made inside it are visible to getSelectGoodsList.
        GoodsCartChildAdapter goodsCartChildAdapter = new GoodsCartChildAdapter(context, adapterData.getDataList(), goodsCartAdapterCallback, adapterData.getType());
        // Keeps the group checkbox in step when an item checkbox changes. It must be set before
        // the child adapter binds, because the child calls it without a null check.
        goodsCartChildAdapter.setCheckboxCallback(new CheckboxCallback() {
            @Override
            public void changeAction() {
                if (goodsCartChildAdapter.isSelectAll()) {
                    holder.cbParent.setChecked(true);
                } else {
                    holder.cbParent.setChecked(false);
                }
            }
        });
        goodsCartChildAdapter.setEditStatus(editStatus);
        holder.rv.setLayoutManager(new LinearLayoutManager(context));
        holder.rv.setAdapter(goodsCartChildAdapter);

        // Uses a click listener rather than a checked-change listener, so the setChecked call
        // further down during binding does not push state into the items. A click copies the new
        // state into every item and rebinds the child rows.
        holder.cbParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = holder.cbParent.isChecked();
                for (GoodsCartData.CartInfoData cartInfoData : adapterData.getDataList()) {
                    cartInfoData.setSelect(checked);
                }
                goodsCartChildAdapter.notifyDataSetChanged();
            }
        });
        // True only if every item is selected; groups are never empty here, because updateList
        // skips empty lists.
        boolean selectAll = true;
        for (GoodsCartData.CartInfoData cartInfoData : dataList) {
            if (!cartInfoData.isSelect()) {
                selectAll = false;
            }
        }
        holder.cbParent.setChecked(selectAll);


        holder.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only proceeds when App.isFastClick() returns false, which filters out repeated
                // taps.
                if (!App.isFastClick()) {
                    new MsgDialog.Builder(context).content("确定清空" + adapterData.getTag() + "?").btn2Callback(new MsgDialog.OnBtn2Callback() {
                        @Override
                        public void onClick(MsgDialog dialog) {

                            // Builds a comma-separated id list; for example, items with ids 7 and
                            // 9 give "7,9".
                            StringBuffer ids = new StringBuffer();
                            for (GoodsCartData.CartInfoData cartInfoData : adapterData.getDataList()) {
                                if (ids.length() > 0) {
                                    ids.append("," + cartInfoData.getId());
                                } else {
                                    ids.append(cartInfoData.getId());
                                }

                            }

                            // The group type tells delCartGoods which source list to clear on
                            // success.
                            delCartGoods(ids.toString(), adapterData.getType());
                        }
                    }).build().show();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapterDataList.size();
    }

    /**
     * Holds the group header views and the nested list for one group.
     */
    public static class GoodsCartHolder extends CartListAdapter.ViewHolder {
        AppCompatCheckBox cbParent;
        TextView tvParent;
        TextView tvClear;
        RecyclerView rv;

        public GoodsCartHolder(@NonNull View view) {
            super(view);
            cbParent = view.findViewById(R.id.cb_shop);
            tvParent = view.findViewById(R.id.tv_shop);
            tvClear = view.findViewById(R.id.tv_clear);
            rv = view.findViewById(R.id.rv_child);
        }
    }

    /**
     * One row of the outer list: type 1 is a merchant group, type 2 sold-out and type 3 curb; tag
     * is the header text.
     */
    public static class AdapterData implements Serializable {
        private int type;
        private String tag;
        private List<GoodsCartData.CartInfoData> dataList;

        public AdapterData(int type, String tag, List<GoodsCartData.CartInfoData> dataList) {
            this.type = type;
            this.tag = tag;
            this.dataList = dataList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<GoodsCartData.CartInfoData> getDataList() {
            return dataList;
        }

        public void setDataList(List<GoodsCartData.CartInfoData> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * Posts {"ids": ids} as a JSON body. On success, type 0 removes the currently selected items
     * from all three source lists, and types 2 and 3 clear the sold-out or curb list. RxBus
     * message 1 is then sent and the groups are rebuilt.
     */
    public void delCartGoods(String ids, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        ApiManager.getInstance().mApiServer.delCartGoods(PostJsonBody.create(new Gson().toJson(params))).compose(RxHelper.<String>rxSchedulerHelper()).subscribe(new RxSubscribe<String>() {

            @Override
            protected void onSuccess(String data) {
                if (type == 0) {
                    // Selection is read before updateList runs, while the deleted items are still
                    // in adapterDataList. A source list may be null, as updateList allows.
                    ArrayList<GoodsCartData.CartInfoData> selectGoodsList = getSelectGoodsList(false);
                    for (GoodsCartData.CartInfoData cartInfoData : selectGoodsList) {
                        if (goodsCartData.getNormal() != null && goodsCartData.getNormal().contains(cartInfoData)) {
                            goodsCartData.getNormal().remove(cartInfoData);
                        }

                        if (goodsCartData.getCurb() != null && goodsCartData.getCurb().contains(cartInfoData)) {
                            goodsCartData.getCurb().remove(cartInfoData);
                        }

                        if (goodsCartData.getSoldOut() != null && goodsCartData.getSoldOut().contains(cartInfoData)) {
                            goodsCartData.getSoldOut().remove(cartInfoData);
                        }
                    }
                }

                if (type == 2) {
                    goodsCartData.getSoldOut().clear();
                }

                if (type == 3) {
                    goodsCartData.getCurb().clear();
                }


                RxBus.get().send(1);

                updateList();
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

    /**
     * Called by child rows whenever an item's amount or selection changes, so the host can
     * recompute totals.
     */
    public interface GoodsCartAdapterCallback {
        void countPrice();
    }


    /**
     * Lets a child adapter tell its group row that item selection has changed.
     */
    public interface CheckboxCallback {
        void changeAction();
    }
}

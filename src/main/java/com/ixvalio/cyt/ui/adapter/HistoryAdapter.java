/*
 * Groups browsing-history records fetched from the server into day sections for a sectioned
 * RecyclerView, newest day first, and binds each record with its image, spec, price and status.
 * Callers push records through replaceAll or addAll, and both rebuild the sections through
 * refreshList. The bind methods then read those sections through list. In edit mode each row shows
 * a checkbox whose state is stored on the record itself, so setCheckAll, getSelectSum and
 * delSelectItem all walk the grouped sections. Deletion and add-to-cart go to the server through
 * ApiManager, and a confirmed delete removes the records from dataList and regroups.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.CardListData;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.HistoryListData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.HistoryActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.view.list.SectionedRecyclerViewAdapter;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sections are days and items are history records; hasFooterInSection always returns false, so no
 * section is given a footer.
 */
public class HistoryAdapter extends SectionedRecyclerViewAdapter<HistoryAdapter.HistoryHeadHolder,
        HistoryAdapter.HistoryBodyHolder, HistoryAdapter.HistoryFootHolder> {

    /**
     * Day sections rebuilt by refreshList. Each MyData owns the records whose formatted update
     * date equals its dateStr, and the section index passed to the bind methods indexes into this
     * list.
     */
    ArrayList<MyData> list;
    private Context context;
    /**
     * Login and auth state are read once in the constructor, so the price column keeps showing the
     * state from when the adapter was created until a new adapter is built.
     */
    private boolean isAuth;
    private boolean isLogin;
    private boolean editStatus;
    /**
     * Flat source of records. After replaceAll it is the caller's own list object, so addAll and
     * confirmed deletes change that list too.
     */
    List<HistoryListData> dataList;
    private boolean checkAll;
    /**
     * Cached count that setCheckAll overwrites and getSelectSum recomputes; a single checkbox
     * toggle does not update it.
     */
    private int selectSum = 0;
    /**
     * Shared by the formatting in refreshList and the parsing in its comparator, so every section
     * key parses back. Formatting uses the device's default time zone, so the day boundaries
     * follow the device.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Notified on every single checkbox toggle, so the host can refresh its selection display, for
     * example by calling getSelectSum.
     */
    private HistoryListCallback historyListCallback;

    public HistoryAdapter(Context context, HistoryListCallback historyListCallback) {
        this.context = context;
        this.historyListCallback = historyListCallback;
        list = new ArrayList<>();
        dataList = new ArrayList<>();
        isAuth = UserInfoUtils.isAuth();
        isLogin = UserInfoUtils.isLogin();
    }

    /**
     * Keeps the passed list as the backing store without copying it, then rebuilds the sections.
     */
    public void replaceAll(List<HistoryListData> dataList) {
        this.dataList = dataList;
        refreshList();
    }

    /**
     * Appends to the current backing list, which after replaceAll is the caller's list, then
     * regroups everything from scratch.
     */
    public void addAll(List<HistoryListData> list) {
        this.dataList.addAll(list);
        refreshList();
    }

    /**
     * Rebuilds the day sections in three passes: stamp each record with its yyyy-MM-dd string,
     * create one MyData per distinct day, then drop each record into its day's section. Records
     * keep their dataList order inside a section. For example, records updated on days D2, D1, D2
     * give section D2 holding the first and third records, followed by section D1 holding the
     * second.
     */
    private void refreshList() {
        Set<String> times = new HashSet<>();
        list.clear();
        for (HistoryListData datum : dataList) {
            long updateTime = datum.getUpdateTime();
            Date date = new Date(updateTime);
            String format = df.format(date);
            datum.setDateStr(format);
            times.add(format);
        }
        // HashSet iteration order is arbitrary, so sections are created in no fixed order; the
        // sort below sets the final order.
        for (String dateStr : times) {
            boolean needGenerate = true;
            for (MyData myData : list) {
                if (myData.getDateStr().equals(dateStr)) {
                    needGenerate = false;
                    break;
                }
            }
            if (needGenerate) {
                list.add(new MyData(dateStr));
            }
        }
        for (HistoryListData datum : dataList) {
            for (MyData myData : list) {
                String dateStr = myData.getDateStr();
                if (dateStr.equals(datum.getDateStr())) {
                    // contains relies on HistoryListData equality, so a record already in the
                    // section, such as the same object appended twice through addAll, is not added
                    // a second time.
                    if (!myData.getHistoryListDataList().contains(datum))
                        myData.getHistoryListDataList().add(datum);
                    break;
                }
            }
        }
        // Orders sections newest day first by parsing dateStr back into a Date. Equal keys, or
        // keys that fail to parse, compare as 0.
        Collections.sort(list, new Comparator<MyData>() {
            @Override
            public int compare(MyData myData, MyData t1) {
                try {
                    Date dt1 = df.parse(myData.getDateStr());
                    Date dt2 = df.parse(t1.getDateStr());
                    if (dt1.after(dt2)) { //第一个时间晚于第二个,则排在前面
                        return -1;
                    } else if (dt1.before(dt2)) { //第一个时间早于第二个,则排在后面
                        return 1;
                    } else {
                        return 0;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }

        });

        // Regrouping can shift every position, so the whole list is redrawn rather than single
        // items.
        notifyDataSetChanged();
    }


    public boolean isEditStatus() {
        return editStatus;
    }

    /**
     * Redraws every row so that checkbox visibility follows the new mode in onBindItemViewHolder.
     */
    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    /**
     * Sets or clears the select flag on every grouped record and recomputes selectSum. It becomes
     * the total record count when checking and 0 when clearing; for sections of 3 and 2 records,
     * checking all gives 5. historyListCallback is not invoked here.
     */
    public void setCheckAll(boolean checkAll) {
        selectSum = 0;
        this.checkAll = checkAll;
        for (MyData myData : list) {
            for (HistoryListData datum : myData.getHistoryListDataList()) {
                datum.setSelect(checkAll);
            }
            if (checkAll) selectSum += myData.getHistoryListDataList().size();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的个数
     */
    public int getSelectSum() {
        // Counts the flags on the records rather than trusting the cached value, because
        // individual checkbox toggles never update selectSum.
        selectSum = 0;
        for (MyData myData : list) {
            for (HistoryListData datum : myData.getHistoryListDataList()) {
                if (datum.isSelect()) selectSum++;
            }
        }
        return selectSum;
    }

    /**
     * 删除选中的
     */
    public void delSelectItem() {
        // Collected from the grouped sections, which hold the same record objects as dataList, so
        // delTrack's success handler can remove them from dataList by equality.
        List<HistoryListData> list = new ArrayList<>();
        for (MyData myData : this.list) {
            for (HistoryListData datum : myData.getHistoryListDataList()) {
                if (datum.isSelect()) {
                    list.add(datum);
                }
            }
        }
        // Local data changes only after the server confirms; if the request fails, nothing is
        // removed.
        delTrack(list);
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected int getSectionCount() {
        return list.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return list.get(section).getHistoryListDataList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HistoryHeadHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_history_list_head, parent, false);
        return new HistoryHeadHolder(view);
    }

    @Override
    protected HistoryFootHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Footer holders reuse the header layout and its tv_title_head id.
        View view = getLayoutInflater().inflate(R.layout.item_history_list_head, parent, false);
        return new HistoryFootHolder(view);
    }

    @Override
    protected HistoryBodyHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_history_list, parent, false);
        return new HistoryBodyHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HistoryHeadHolder holder, int section) {
        holder.tvTitle.setText(list.get(section).getDateStr());

    }

    @Override
    protected void onBindSectionFooterViewHolder(HistoryFootHolder holder, int section) {
        holder.tvTitle.setText(list.get(section).getDateStr());
    }

    @Override
    protected void onBindItemViewHolder(HistoryBodyHolder holder, int section, int position) {
        HistoryListData hld = list.get(section).getHistoryListDataList().get(position);

        // 先移除复用的监听,避免修改上一个条目的选中状态
        holder.cbStatus.setOnCheckedChangeListener(null);
        // The checkbox mirrors the record's own select flag, so a selection survives view
        // recycling and regrouping.
        holder.cbStatus.setChecked(hld.isSelect());
        holder.cbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the toggle straight onto the record; the cached selectSum is not touched,
                // which is why getSelectSum recounts.
                hld.setSelect(isChecked);
                if (historyListCallback != null) historyListCallback.selectAction();
            }
        });
        // The checked state is bound even while the box is hidden, so selections made before
        // leaving edit mode reappear when it is turned back on.
        if (isEditStatus()) {
            holder.cbStatus.setVisibility(View.VISIBLE);
        } else {
            holder.cbStatus.setVisibility(View.GONE);
        }
        //图片
        ImageLoadUtils.displayRound(context, holder.ivImg, hld.getImg());
        //商品名字
        holder.tvName.setText(hld.getGoodsName());
        //商品规格
        holder.tvSize.setText(hld.getSpec());
        //公司
        holder.tvBusiness.setText(hld.getMname());
        //价格
        if (!isLogin) {
            holder.tvPrice.setText("登录查看价格");
        } else {
            if (isAuth) {
                String mprice = hld.getPrice();
                // A price without a decimal point gets ".00" appended, so there is always a dot to
                // end the span. The span runs from index 1, just after the currency sign, to dot +
                // 1, which is the dot's index in the prefixed string, so only the integer digits
                // are drawn at 17dp. For example, "12.5" gives dot = 2 and text "¥12.5" with the
                // span over "12"; "30" becomes "30.00" with the span over "30".
                int dot = mprice.indexOf(".");
                if (dot == -1) {
                    mprice += ".00";
                    dot = mprice.indexOf(".");
                }
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + mprice);
                builder.setSpan(new AbsoluteSizeSpan(17, true), 1, dot + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvPrice.setText(builder);
            } else {
                holder.tvPrice.setText("认证查看价格");
            }

        }

        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick debounces repeated taps. The stock check rejects zero stock and any
                // buyNum, the quantity addCart sends as num, above reserve: reserve 5 with buyNum
                // 10 shows the stock toast, while reserve 10 with buyNum 5 goes to addCart.
                if (!App.isFastClick()) {
                    if (hld.getReserve() < 1 || hld.getBuyNum() > hld.getReserve()) {
                        Toast.makeText(context, "添加失败：库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        addCart(hld);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check runs before the fast-click debounce, so the toast appears on every
                // tap of a status 3 record.
                if (hld.getStatus() == 3) {
                    Toast.makeText(context, "不支持查看限购商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!App.isFastClick()) {
                    // context must be a HistoryActivity, because navigation goes through its
                    // startNewActivity; goodsId is a string and is parsed to a long for the key_id
                    // extra.
                    Bundle bd = new Bundle();
                    bd.putLong("key_id", Long.parseLong(hld.getGoodsId()));
                    bd.putBoolean("isLimit", hld.getStatus() == 3);
                    bd.putLong("goodsType", hld.getGoodsType());
                    ((HistoryActivity) context).startNewActivity(GoodsDetailsActivity.class, bd);
                }
            }
        });
        // Status decides which block is shown. Status 1 shows the default block and hides the
        // company, status 2 and status 3 show the tag block along with the company, and only
        // status 3 shows the tips line.
        switch (hld.getStatus()) {
            case 1://1正常
                holder.tvTag.setText("");
                holder.llDefault.setVisibility(View.VISIBLE);
                holder.llTag.setVisibility(View.INVISIBLE);
                holder.tvBusiness.setVisibility(View.INVISIBLE);
                break;
            case 2://2下架
                holder.tvTag.setText("下架");
                holder.llDefault.setVisibility(View.INVISIBLE);
                holder.llTag.setVisibility(View.VISIBLE);
                holder.tvBusiness.setVisibility(View.VISIBLE);
                holder.tvTips.setVisibility(View.GONE);
                break;
            case 3://3限购
                holder.tvTag.setText("限购");
                holder.llDefault.setVisibility(View.INVISIBLE);
                holder.llTag.setVisibility(View.VISIBLE);
                holder.tvBusiness.setVisibility(View.VISIBLE);
                holder.tvTips.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts one add-to-cart request built from the record's ids, SKU ids and buyNum, with buyNum
     * sent as a string. On success the returned list's size becomes MainActivity.count and 1 is
     * sent on RxBus; a null list shows an error toast instead. A failure with code -1 shows no
     * toast, and any other code shows the server's message.
     */
    private void addCart(HistoryListData hld) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", hld.getGoodsId());
        map.put("mgid", hld.getMgid());
        map.put("mid", hld.getMid());
        map.put("num", "" + hld.getBuyNum());
        map.put("skuId", hld.getSkuId());
        map.put("skuSizeId", hld.getSkuSizeId());
        ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create(new Gson().toJson(map)))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ArrayList<CardListData>>() {
                    @Override
                    protected void onSuccess(ArrayList<CardListData> list) {
                        if (list != null) {
                            MainActivity.count = list.size();
                            RxBus.get().send(1);
                            ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
                        } else {
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        if (bean.getCode() != -1) ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Joins the selected record ids with commas, so ids 7 and 9 give "7,9", and sends them in a
     * single delHistory call. An empty selection returns before any request is made.
     */
    private void delTrack(List<HistoryListData> selectList) {
        StringBuffer buffer = new StringBuffer();
        for (HistoryListData historyListData : selectList) {
            if (buffer.length() > 0) {
                buffer.append("," + historyListData.getId());
            } else {
                buffer.append(historyListData.getId());
            }
        }
        if (buffer.length() < 1) return;
        Map map = new HashMap();
        map.put("ids", buffer.toString());
        ApiManager.getInstance().mApiServer.delHistory(PostJsonBody.create(new Gson().toJson(map)))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Removes the same objects that delSelectItem collected, then rebuilds the
                        // sections, so a day whose records were all deleted no longer gets a
                        // section.
                        for (HistoryListData historyListData : selectList) {
                            if (dataList.contains(historyListData)) {
                                dataList.remove(historyListData);
                            }
                        }
                        refreshList();
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        if (bean.getCode() != -1) ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Shows the section's day string in tv_title_head.
     */
    public static class HistoryHeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HistoryHeadHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_head);
        }

    }

    public static class HistoryFootHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HistoryFootHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_head);
        }

    }

    /**
     * Holds every view of one history row, looked up once, so binding does no findViewById calls.
     */
    public static class HistoryBodyHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cbStatus;
        ImageView ivImg;
        TextView tvName;
        TextView tvSize;
        TextView tvBusiness;
        LinearLayout llDefault;
        TextView tvPrice;
        ImageView ivCart;
        LinearLayout llTag;
        TextView tvTag;
        TextView tvTips;

        public HistoryBodyHolder(View itemView) {
            super(itemView);
            cbStatus = itemView.findViewById(R.id.cb_status);
            ivImg = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvBusiness = itemView.findViewById(R.id.tv_business);
            llDefault = itemView.findViewById(R.id.ll_foot_default);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivCart = itemView.findViewById(R.id.iv_cart);
            llTag = itemView.findViewById(R.id.ll_tag);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTips = itemView.findViewById(R.id.tv_tips);
        }

    }

    /**
     * Called after each single checkbox toggle by the user, not after setCheckAll.
     */
    public interface HistoryListCallback {
        void selectAction();
    }

    /**
     * One day section: the yyyy-MM-dd key and the records refreshList grouped under it.
     */
    public static class MyData {
        String dateStr;
        List<HistoryListData> historyListDataList;

        public MyData(String dateStr) {
            this.dateStr = dateStr;
            this.historyListDataList = new ArrayList<>();
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public List<HistoryListData> getHistoryListDataList() {
            return historyListDataList;
        }

        public void setHistoryListDataList(List<HistoryListData> historyListDataList) {
            this.historyListDataList = historyListDataList;
        }
    }

}

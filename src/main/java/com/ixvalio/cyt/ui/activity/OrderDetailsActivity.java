/*
 * Shows one order fetched by id and fills its status header, address, item list, totals and action
 * buttons from the server response. initView reads key_id from the intent and calls getData, whose
 * success path runs initInfo; initInfo stores the order in the bean field and starts a second
 * request, getAddress, for the address block. The click handlers, cancelOrder, sureOrder and
 * submitOrder all read the bean field, so they rely on initInfo having run at least once. After a
 * cancel or confirm succeeds, getData runs again and initInfo redraws the whole page for the new
 * state. Tapping an item records its goods in history through the Realm instance opened in
 * initView.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.LogisticsInfoBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.bean.OrderDetailsBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.OrderChildAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.TimeUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Opened in initView from the shared RealmConfig and used only by the item click listener to
     * save viewing history; closed in onDestroy.
     */
    private Realm realm;

    /**
     * Holds the OrderDetailsBean assigned in initInfo, typed as its OrderBean supertype; it is
     * null until the first getData call succeeds.
     */
    private OrderBean bean;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_status2)
    TextView mTvStatus2;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.tv_logistics_status)
    TextView mTvLogisticsStatus;
    @BindView(R.id.tv_logistics_time)
    TextView mTvLogisticsTime;
    @BindView(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_logistics)
    Button mBtnLogistics;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oder_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("订单详情");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // If the extras lack key_id, getLong returns 0 and that id is requested.
            long id = bundle.getLong("key_id");
            getData(id);
        }
        realm = Realm.getInstance(RealmConfig.getInstance());
    }

    /**
     * Fetches one order; on success the whole page is rebuilt by initInfo, and on failure only the
     * server message is toasted. It also runs again after a cancel or confirm succeeds.
     */
    private void getData(long id) {
        ApiManager.getInstance().mApiServer.getOrderDetails(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderDetailsBean>() {
                    @Override
                    protected void onSuccess(OrderDetailsBean bean) {
                        initInfo(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Fills the name, masked phone and address views from a separate request keyed by the order's
     * address id; a failure leaves those views as they were.
     */
    private void getAddress(int id) {
        ApiManager.getInstance().mApiServer.getAddressInfo(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<AddressBean>() {
                    @Override
                    protected void onSuccess(AddressBean bean) {
                        mTvName.setText(bean.getName());
                        // Mask the middle four digits of the phone number
                        String phone = bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        // For example 13812345678 becomes 138****5678; a phone with no run of 11
                        // digits is shown unchanged.
                        mTvTel.setText(phone);
                        // The region text and the street address are joined with no separator.
                        mTvAddress.setText(bean.getRegionStr() + bean.getAddress());
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Renders an order, in this order: save it, request its address, bind the item list, fill the
     * summary, show the first logistics entry and the countdown, then choose the header and
     * buttons from closeStatus or status.
     */
    private void initInfo(OrderDetailsBean bean) {
        this.bean = bean;
        getAddress(bean.getAddressId());
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // One row per order item; rows are bound by OrderChildAdapter using item_order_child.
        OrderChildAdapter orderChildAdapter = new OrderChildAdapter(mContext, R.layout.item_order_child, bean.getItems());
        mRv.setAdapter(orderChildAdapter);

        orderChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped goods is saved to history before its detail page opens with goodsType
                // and key_id.
                GoodsBean goodsBean = orderChildAdapter.get(position).getGoods();
                HistoryRealm.getInstance().saveHistory(realm, goodsBean);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsType", goodsBean.getGoodsType());
                intent.putExtra("key_id", goodsBean.getId());
                mContext.startActivity(intent);
            }
        });


        mTvShop.setText(bean.getMname());
        mTvId.setText(bean.getCode());
        // The creation timestamp is turned into a string before TimeUtils formats it.
        mTvTime.setText(TimeUtils.formatTimeStamp(bean.getCreateTime() + ""));
        mTvPrice.setText("¥" + bean.getAmount());

        List<LogisticsInfoBean> logisticsInfo = bean.getLogisticsInfo();
        // Only the first logistics entry is shown. With an empty list the block keeps the
        // visibility it already had.
        if (logisticsInfo.size() > 0) {
            mLlLogistics.setVisibility(View.VISIBLE);
            LogisticsInfoBean logisticsInfoBean = logisticsInfo.get(0);
            mTvLogisticsStatus.setText(logisticsInfoBean.getDesc());
            mTvLogisticsTime.setText(logisticsInfoBean.getTime());
        }
        long sureOutTime = bean.getSureOutTime();
        long now = System.currentTimeMillis();
        // Example: a deadline 90 minutes 30 seconds ahead gives 5430000 ms, which is 90 whole
        // minutes, so minuteToHour returns 1小时30分. Once the deadline has passed, mTvStatus2 keeps
        // its earlier text unless a status branch below replaces it.
        if (sureOutTime > now) {
            String s = minuteToHour(((sureOutTime - now) / 1000 / 60) + "");
            mTvStatus2.setText(s + "后订单自动取消");
        }
        // Every action button is hidden first, so a redraw after cancel or confirm shows only the
        // buttons the new state allows.
        mBtnCancel.setVisibility(View.GONE);
        mBtnLogistics.setVisibility(View.GONE);
        mBtnSure.setVisibility(View.GONE);
        mBtnBuy.setVisibility(View.GONE);
        // A closeStatus of 1 or 2 takes precedence over status: the header turns red, shows
        // cancelled, and only the buy-again button appears. The return skips the status switch.
        if (TextUtils.equals(bean.getCloseStatus(), "1") ||
                TextUtils.equals(bean.getCloseStatus(), "2")) {
            mLlStatus.setBackgroundResource(R.color.cFE0034);
            mIvStatus.setImageResource(R.mipmap.order_image_cancelled_default);
            mTvStatus.setText("已取消");
            mTvStatus2.setVisibility(View.GONE);
            mBtnBuy.setVisibility(View.VISIBLE);
            return;
        }
        // Status codes 0 to 4 each pick a header image, text and buttons. Any other value leaves
        // all buttons hidden and the header unchanged.
        switch (bean.getStatus()) {
            case "0":
                mIvStatus.setImageResource(R.mipmap.order_image_goods_default);
                mTvStatus.setText("待商家确认");
                mTvStatus.setText("待客服确认");
                mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case "1":
                mIvStatus.setImageResource(R.mipmap.order_image_goods_default);
                mTvStatus.setText("待我确认");
                mBtnSure.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case "2":
                mIvStatus.setImageResource(R.mipmap.order_image_to_be_delivered_default);
                mTvStatus.setText("待商家发货");
                mTvStatus2.setText("我已确认，待商家发货");
                mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case "3":
                mIvStatus.setImageResource(R.mipmap.order_image_delivered_default);
                mTvStatus.setText("商家已发货");
                mTvStatus2.setText("包裹已在路上，请耐心等待");
                mBtnLogistics.setVisibility(View.VISIBLE);
                break;
            case "4":
                // For a finished order, logisticsStatus 3 selects the rejected look with a red
                // background; any other value selects the signed look.
                if (TextUtils.equals(bean.getLogisticsStatus(), "3")) {
                    mIvStatus.setImageResource(R.mipmap.order_image_rejected_default);
                    mLlStatus.setBackgroundResource(R.color.cFE0034);
                    mTvStatus.setText("已拒收");
                    mTvStatus2.setText("请及时联系商家");
                } else {
                    mIvStatus.setImageResource(R.mipmap.order_image_signed_in_default);
                    mTvStatus.setText("已签收");
                    mTvStatus2.setText("期待再次为您服务");
                }
                // Both outcomes of status 4 offer logistics tracking and buy-again.
                mBtnLogistics.setVisibility(View.VISIBLE);
                mBtnBuy.setVisibility(View.VISIBLE);
                break;

        }
    }

    // Formats a number of minutes as days/hours/minutes, showing at least one minute
    public String minuteToHour(String minute) {
        // Each unit is computed from the same minute count. Example: 1530 gives day 1, hour 25 and
        // min 30, and the day branch shows (1530/60)%24 = 1, so the result is 1天1小时30分. With 45
        // the result is 45分, and 0 is shown as 1分. Input that is not numeric makes parseLong throw
        // NumberFormatException.
        int day = (int) ((Long.parseLong(minute) / (60 * 24)));
        int hour = (int) ((Long.parseLong(minute) / 60));
        int min = (int) ((Long.parseLong(minute) % 60));
        if (day > 0) return day + "天" + ((int) ((Long.parseLong(minute) / 60) % 24)) + "小时" + min + "分";
        else if (hour > 0) return hour + "小时" + min + "分";
        else if (min > 0) return min + "分";
        else return 1 + "分";
    }


    /**
     * One handler serves every bound click. All branches except the tips close read the bean
     * field, so they need an order to have loaded.
     */
    @OnClick({R.id.ll_logistics, R.id.btn_cancel, R.id.btn_logistics, R.id.btn_sure, R.id.btn_buy, R.id.iv_close_tips, R.id.tv_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The logistics row and the logistics button do the same thing: open LogisticsActivity
            // with the order id.
            case R.id.ll_logistics:
            case R.id.btn_logistics:
                Bundle bundle = new Bundle();
                bundle.putInt("key_id", bean.getId());
                startNewActivity(LogisticsActivity.class, bundle);
                break;
            case R.id.btn_cancel:
                // The cancel request is sent only after the user presses the dialog's second
                // button.
                new MsgDialog.Builder(mContext)
                        .content("确定取消?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                cancelOrder();
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.btn_sure:
                // Confirmation uses the same dialog pattern and calls sureOrder only from the
                // second button.
                new MsgDialog.Builder(mContext)
                        .content("确定确认?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                sureOrder();
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.btn_buy:
                // Buy-again shows no dialog and goes straight to building a new order.
                submitOrder();
                break;
            case R.id.iv_close_tips:
                mLlTips.setVisibility(View.GONE);
                break;

            case R.id.tv_shop:
                Bundle b = new Bundle();
                // The shop page receives the order's mid under key_shop_id.
                b.putLong("key_shop_id", bean.getMid());
                startNewActivity(GoodsListActivity.class, b);
                break;
        }
    }

    /**
     * Posts a JSON body holding the order id as a string; for id 42 the body is {"id":"42"}. A
     * loading dialog stays up until the result arrives. On success the order is reloaded and the
     * dialog shows success; on failure the dialog closes and the server message is toasted.
     */
    private void cancelOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap map = new HashMap();
        map.put("id", bean.getId() + "");
        RequestBody body = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.cancelOrder(body).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<String>() {
            @Override
            protected void onSuccess(String s) {
                // The reload uses the id from the bean field, so the page re-renders the same
                // order in its new state.
                getData(bean.getId());
                loadingDialog.loadSuccess();
            }

            @Override
            protected void onFailed(ErrorBean bean) {
                loadingDialog.close();
                ToastUtils.showShort(bean.getMsg());
            }
        });
    }

    /**
     * Same request shape and dialog handling as cancelOrder, but sent to the confirm endpoint.
     */
    private void sureOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap map = new HashMap();
        map.put("id", bean.getId() + "");
        RequestBody body = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.sure(body).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean bean) {
                        // Here bean is the OrderBean returned by the server, which hides the
                        // field, so the reload uses the response's id.
                        getData(bean.getId());
                        loadingDialog.loadSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Rebuilds the order's items as cart entries, each marked selected with status 1, carrying the
     * item quantity and the SKU batch price. It then opens WriteOrderActivity with the list, the
     * order's address id and key_type true.
     */
    private void submitOrder() {
        List<OrderBean.ItemsBean> beanList = bean.getItems();
        ArrayList<GoodsCartData.CartInfoData> list = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            OrderBean.ItemsBean itemsBean = beanList.get(i);
            GoodsBean goodsBean = itemsBean.getGoods();
            GoodsCartData.CartInfoData data = new GoodsCartData.CartInfoData();
            data.setGoodsId(goodsBean.getId() + "");
            data.setSkuId(goodsBean.getSku().getSkuId() + "");
            // Only the first size of each SKU is used; an empty size list makes get(0) throw
            // IndexOutOfBoundsException.
            data.setSkuSizeId(goodsBean.getSku().getSizeList().get(0).getSkuSizeId() + "");
            data.setMid(goodsBean.getMid());
            data.setMgid(goodsBean.getMgid());
            data.setGoodsName(goodsBean.getName());
            data.setSpec(goodsBean.getSku().getName());
            data.setReserve(goodsBean.getSku().getReserve());
            data.setImg(goodsBean.getImgUrl());
            // mtype arrives as a string and is parsed here; a value that is not numeric throws
            // NumberFormatException.
            data.setMtype(Integer.parseInt(goodsBean.getMtype()));
            data.setMname(goodsBean.getMname());
            data.setSelect(true);
            data.setStatus(1);
            data.setNum(itemsBean.getNum());
            data.setPrice(goodsBean.getSku().getBatchPrice());
            list.add(data);

        }
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the list can travel in the bundle as long as its entries
        // are serializable too.
        bundle.putSerializable("key_list", list);
        bundle.putInt("key_id", bean.getAddressId());
        bundle.putBoolean("key_type", true);
        startNewActivity(WriteOrderActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}

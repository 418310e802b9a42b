/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list. initView turns the tab
 * position passed through newInstance into the status and closeStatus filters, and getData sends
 * them with page and limit. loadDataSuccess replaces or appends the rows, sets the footer state
 * and advances page. Row callbacks from OrderListAdapter can confirm and then cancel or confirm an
 * order on the server and patch the list in place. The buy callback instead rebuilds the order's
 * goods as cart entries and opens WriteOrderActivity.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.OrderActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.ui.adapter.OrderListAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    private OrderListAdapter mAdapter;

    /**
     * Number of the next page to request: 1 on a fresh load, raised by loadDataSuccess after every
     * successful fetch and reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a reply shorter than this means no further pages.
     */
    private int limit = 20;
    /**
     * Stays null except on tab position 5, where it becomes 1.
     */
    private Integer closeStatus = null;
    private Integer status;
    /**
     * Taken from the host only when it is an OrderActivity; otherwise the adapter receives null.
     */
    private Realm realm;

    public static Fragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", position);
        Fragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_irecyclerview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        if (activity instanceof OrderActivity) {
            realm = ((OrderActivity) activity).getRealm();
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Mapping from tab position: 0 gives status null, 1 gives -1, and 5 gives status null
            // with closeStatus 1. Any other value is sent unchanged, so position 3 requests status
            // 3. Without arguments both filters stay null.
            status = arguments.getInt("key_position");
            if (status == 0) {
                status = null;
            } else if (status == 1) {
                status = -1;
            } else if (status == 5) {
                status = null;
                closeStatus = 1;
            }
        }
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        // Cancel and confirm first ask through a MsgDialog and act only from its second-button
        // callback; buy starts at once.
        mAdapter = new OrderListAdapter(mContext, realm, new OrderListAdapter.onOrderListener() {
            @Override
            public void onCancel(int position) {
                new MsgDialog.Builder(mContext)
                        .content("确定取消?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                cancelOrder(position);
                            }
                        })
                        .build().show();


            }

            @Override
            public void onSure(int position) {
                new MsgDialog.Builder(mContext)
                        .content("确定确认?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                sureOrder(position);
                            }
                        })
                        .build().show();

            }

            @Override
            public void onBuy(int position) {
                submitOrder(position);
            }
        });
        mIrc.setAdapter(mAdapter);
        mIrc.setOnRefreshListener(this);
        mIrc.setRefreshEnabled(true);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        // The first load runs with page still 1, so its reply replaces the adapter contents and
        // stops the refresh indicator.
        getData();
    }

    /**
     * Rebuilds the order at position as cart entries, one per item. Each entry is marked selected
     * with status 1 and carries the item's quantity and the SKU's batch price. WriteOrderActivity
     * is then opened with the list, the order's address id and key_type true.
     */
    private void submitOrder(int position) {
        OrderBean orderBean = mAdapter.getData().get(position);
        List<OrderBean.ItemsBean> items = orderBean.getItems();
        ArrayList<GoodsCartData.CartInfoData> dataList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            OrderBean.ItemsBean itemsBean = items.get(i);
            GoodsBean goods = itemsBean.getGoods();
            GoodsCartData.CartInfoData goodsData = new GoodsCartData.CartInfoData();
            goodsData.setGoodsId(goods.getId() + "");
            //                                sku表id
            goodsData.setSkuId(goods.getSku().getSkuId() + "");
            goodsData.setSkuSizeId(goods.getSku().getSizeList().get(0).getSkuSizeId() + "");
            goodsData.setMid(goods.getMid());
            goodsData.setMgid(goods.getMgid());
            goodsData.setGoodsName(goods.getName());
            goodsData.setSpec(goods.getSku().getName());
            goodsData.setReserve(goods.getSku().getReserve());
            goodsData.setImg(goods.getImgUrl());
            // Integer.parseInt throws NumberFormatException if the goods' mtype is not a decimal
            // integer, aborting the whole reorder.
            goodsData.setMtype(Integer.parseInt(goods.getMtype()));
            goodsData.setMname(goods.getMname());
            goodsData.setSelect(true);
            goodsData.setStatus(1);
//                             购买数量
            goodsData.setNum(itemsBean.getNum());
            goodsData.setPrice(goods.getSku().getBatchPrice());

//                                sku尺寸表id
            goodsData.setSkuSizeId("" + itemsBean.getSkuSizeId());
            dataList.add(goodsData);

        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_list", dataList);
        bundle.putInt("key_id", orderBean.getAddressId());
        bundle.putBoolean("key_type", true);
        startNewActivity(WriteOrderActivity.class, bundle);
    }


    /**
     * 取消订单
     */
    private void cancelOrder(int position) {
        // The loading dialog is closed in both the success and failure callbacks. The request body
        // is JSON with the order id as a string, e.g. {"id":"42"}.
        LoadingDialog ld = new LoadingDialog(mContext);
        ld.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "" + mAdapter.getData().get(position).getId());
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.cancelOrder(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        ld.close();
                        // On a filtered tab (status not null) the cancelled order no longer
                        // matches, so its row is removed. On tabs with status null, which are
                        // positions 0 and 5, the row stays and only its closeStatus changes to
                        // "1".
                        if (status != null) {
                            mAdapter.removeIndex(position);
                        } else {
                            mAdapter.getData().get(position).setCloseStatus("1");
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ld.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }


    /**
     * 确认订单
     */
    private void sureOrder(int position) {
        // Same request pattern as cancelOrder, sent to the confirm endpoint; the returned
        // OrderBean is not read.
        LoadingDialog ld = new LoadingDialog(mContext);
        ld.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "" + mAdapter.getData().get(position).getId());
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.sure(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean orderBean) {
                        ld.close();
                        // Mirrors cancelOrder: a filtered tab drops the row, while tabs with
                        // status null keep it and set its status to "2".
                        if (status != null) {
                            mAdapter.removeIndex(position);
                        } else {
                            mAdapter.getData().get(position).setStatus("2");
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ld.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Requests the page held in page with the current filters. page only advances in
     * loadDataSuccess, so after a failure the next attempt asks for the same page.
     */
    private void getData() {
        ApiManager.getInstance().mApiServer.getOrder(status, closeStatus, page, limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<OrderBean>>() {
                    @Override
                    protected void onSuccess(ListBean<OrderBean> orderBeanParentListBean) {
                        loadDataSuccess(orderBeanParentListBean);

                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // A failed first page stops the refresh indicator; a failed later page
                        // shows the footer's error state instead.
                        if (page == 1) {
                            mIrc.setRefreshing(false);
                        } else {
                            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // page is 1 until the first reply arrives, so load-more is ignored until then. After one
        // page has loaded, page is 2 and this call requests page 2.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    public void loadDataSuccess(ListBean<OrderBean> data) {
        List<OrderBean> dataList = data.getData();

        // Page 1 replaces the list, which is what makes pull-to-refresh discard old rows; later
        // pages append.
        if (page == 1) {
            mIrc.setRefreshing(false);
            mAdapter.replaceAll(dataList);
        } else {
            mAdapter.addAll(dataList);
        }

        // With limit 20, a reply of 20 rows hides the footer so another load-more can fire, while
        // a reply of 7 rows shows the end marker.
        if (dataList.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        page++;
    }

    @Override
    public void onRefresh() {
        // Resetting page sends the reply through the replace branch of loadDataSuccess.
        page = 1;
        getData();
    }
}

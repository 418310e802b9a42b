/*
 * Shows a paged, pull-to-refresh list of point records fetched from the API and opens a details
 * screen when a record is tapped. The shared `page` counter links everything: refresh resets it to
 * 1, `getData` requests that page, and `loadDataSuccess` either replaces the list (page 1) or
 * appends to it, then advances the counter. Load-more only fires once a first page has arrived.
 * Tapped records of rule type 8 open the order details screen with their `refId`; all other
 * records open point details with their own `id`.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.PointBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.IntegralDetailsActivity;
import com.ixvalio.cyt.ui.activity.OrderDetailsActivity;
import com.ixvalio.cyt.ui.adapter.IntegralListAdapter;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

public class IntegralListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.irc)
    IRecyclerView mIrc;
    private IntegralListAdapter mAdapter;
    /**
     * Type code sent as the first argument of `getPointList`, taken from the fragment arguments.
     */
    private int position;
    /**
     * One-based number of the next page to request; it only advances after a successful load.
     */
    private int page = 1;
    /**
     * Page size, also used to detect the last page: a short page means nothing more to load.
     */
    private int limit = 10;

    /**
     * The position is stored under "key_position" and read back in `initView` to choose the list
     * type.
     */
    public static Fragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", position);
        IntegralListFragment fragment = new IntegralListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_irecyclerview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle bundle = getArguments();//获得传参的bundle
        if (bundle != null) {
            position = bundle.getInt("key_position");
            // Argument 2 is mapped to type 0, so tabs 0 and 2 request the same list; any other
            // value, such as 1, is sent unchanged.
            if (position == 0) position = 0;
            else if (position == 2) position = 0;
        }
        mAdapter = new IntegralListAdapter(mContext, R.layout.item_integral_list);
        mIrc.setAdapter(mAdapter);

        mIrc.setRefreshEnabled(true);
        mIrc.setOnRefreshListener(this);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PointBean bean = mAdapter.get(position);
                Bundle bundle = new Bundle();
                // Rule type 8 records point at an order, so `refId` rather than the record id is
                // passed as "key_id".
                if (bean.getRuleType() == 8) {
                    bundle.putLong("key_id", bean.getRefId());
                    startNewActivity(OrderDetailsActivity.class, bundle);
                } else {
                    bundle.putLong("key_id", bean.getId());
                    startNewActivity(IntegralDetailsActivity.class, bundle);
                }
            }
        });

        // First request runs with `page` still 1, so its result replaces the adapter contents.
        getData(position);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // `page` only exceeds 1 after a first successful load, so a load-more gesture before
        // initial data arrives is ignored.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData(position);
        }
    }

    /**
     * The type is passed in while `page` and `limit` are read from fields at call time; results go
     * to `loadDataSuccess` on success.
     */
    private void getData(final int type) {
        ApiManager.getInstance().mApiServer.getPointList(type, page, limit, null)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<PointBean>>() {
                    @Override
                    protected void onSuccess(ListBean<PointBean> bean) {
                        loadDataSuccess(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        System.out.println("tttttype:" + type);
                        ToastUtils.showShort(bean.getMsg());
                        // `page` is not advanced on failure, so the next refresh or load-more
                        // retries the same page; page 1 only stops the refresh spinner, later
                        // pages show the footer error state.
                        if (page == 1) {
                            mIrc.setRefreshing(false);
                        } else {
                            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                    }
                });
    }

    /**
     * With `limit` 10, a page of 7 items marks the footer THE_END, while a full page of 10 hides
     * it so another load-more may follow; `page` then moves on, e.g. from 2 to 3.
     */
    public void loadDataSuccess(ListBean<PointBean> bean) {
        List<PointBean> data = bean.getData();
        if (page == 1) {
            mAdapter.replaceAll(data);
            mIrc.setRefreshing(false);
        } else {
            mAdapter.addAll(data);
        }
        if (data.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        page++;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler replace rather than append.
        page = 1;
        getData(position);
    }


}

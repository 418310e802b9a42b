/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. page
 * always holds the next page to request. getData fetches that page, and loadDataSuccess replaces
 * the rows for page 1 or appends them otherwise, sets the footer, then advances page. onRefresh
 * resets page to 1 and fetches again. Tapping a row opens either order details or points details.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.PointBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.IntegralListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

/**
 * Function:兑换记录
 */
public class ExchangeNoteActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    /**
     * Next page to request, starting at 1; it is incremented only after a successful load.
     */
    private int page = 1;
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    private int limit = 10;
    private IntegralListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.title_irc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("兑换记录");
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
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
                if (bean.getRuleType() == 8) {//兑换记录跳入订单详情
                    // An order record passes its reference id and other records pass their own id,
                    // both under key_id.
                    bundle.putLong("key_id", bean.getRefId());
                    startNewActivity(OrderDetailsActivity.class, bundle);
                } else {
                    bundle.putLong("key_id", bean.getId());
                    startNewActivity(IntegralDetailsActivity.class, bundle);
                }
            }
        });
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // While page is still 1 the first page has not arrived, so a load-more then is ignored and
        // the first page is left to initView or a refresh.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }


    private void getData() {
        ApiManager.getInstance().mApiServer.getPointList(null, page, limit, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<PointBean>>() {
                    @Override
                    protected void onSuccess(ListBean<PointBean> bean) {
                        loadDataSuccess(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                        if (page == 1) {
                            mIrc.setRefreshing(false);
                        } else {
                            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                    }
                });
    }

    public void loadDataSuccess(ListBean<PointBean> listBean) {
        List<PointBean> list = listBean.getData();
        // Replacing on page 1 makes a refresh discard rows loaded from later pages.
        if (page == 1) {
            mAdapter.replaceAll(list);
            mIrc.setRefreshing(false);
        } else {
            mAdapter.addAll(list);
        }
        // With limit 10, a page of 7 rows shows the end footer, while a full page of 10 hides the
        // footer so another load-more can fire. When the total is an exact multiple of 10, one
        // extra empty request is needed to reach the end.
        if (list.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        // Because page advances only here, a failed request leaves page unchanged and the next
        // attempt asks for the same page.
        page++;
    }

    @Override
    public void onRefresh() {
        // Resetting before fetching makes loadDataSuccess take the replace branch and stop the
        // refresh spinner.
        page = 1;
        getData();
    }
}

/*
 * Shows one page of the home tabs: a two-column grid of goods for one parent id, loaded from the
 * API in pages of limit items with pull-to-refresh and load-more. page holds the next page to ask
 * for; onRefresh resets it to 1, and the success path replaces the list for page 1 and appends
 * otherwise. The fragment is registered on RxBus from initView until onDestroy and refreshes when
 * an event with code 2 arrives. Item clicks record the goods in Realm history before opening its
 * details.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.rxbus.Subscribe;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.adapter.HomeListAdapter;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;

import io.realm.Realm;

import java.util.List;

public class HomeListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    /**
     * Defaults to 1 when no arguments were set; newInstance stores the id under key_id, which
     * initView reads.
     */
    private int parentId = 1;
    private int page = 1;
    private int limit = 20;
    private HomeListAdapter mAdapter;
    /**
     * Taken from the host MainActivity; it stays null under any other host and is handed as is to
     * the adapter and HistoryRealm.
     */
    private Realm realm;

    public static Fragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_id", id);
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_irecyclerview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            parentId = bundle.getInt("key_id");
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            realm = ((MainActivity) activity).getRealm();
        }

        mIrc.setPadding(AppUtils.getDimension2Int(R.dimen.dp_8), 0, AppUtils.getDimension2Int(R.dimen.dp_8), 0);
        mIrc.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new HomeListAdapter(mContext, R.layout.item_home_list, realm);
        mIrc.setAdapter(mAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        mIrc.setRefreshEnabled(true);
        mIrc.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsBean goodsBean = mAdapter.get(position);
                HistoryRealm.getInstance().saveHistory(realm, goodsBean);
                Bundle bundle = new Bundle();
                bundle.putLong("key_id", goodsBean.getId());
                bundle.putLong("goodsType", goodsBean.getGoodsType());
                startNewActivity(GoodsDetailsActivity.class, bundle);
            }
        });
        getData();
        RxBus.get().register(this);
    }

    private void getData() {
        // parentId is passed twice, at the first and last positions. A reply to a page asked for
        // before a refresh reset page is dropped.
        int requested = page;
        ApiManager.getInstance().mApiServer.getGoodsList(parentId, 0L, 0L, null, 2, 1, page, limit, parentId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<GoodsBean>>() {
                    @Override
                    protected void onSuccess(ListBean<GoodsBean> bean) {
                        if (requested == page) {
                            loadDataSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // page is read at failure time: 1 means the first load or a refresh
                        // failed, so the spinner is stopped; otherwise the footer shows an error
                        // and page is left as it was, so the next load asks for the same page.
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
    public void onLoadMore(View view) {
        // Load-more runs only after the first page has arrived, since page rises above 1 only in
        // loadDataSuccess; before that a load-more trigger does nothing.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    public void loadDataSuccess(ListBean<GoodsBean> bean) {
        List<GoodsBean> data = bean.getData();
        if (page == 1) {
            mIrc.setRefreshing(false);
            mAdapter.replaceAll(data);
        } else {
            mAdapter.addAll(data);
        }
        // A short page ends the list: with limit 20, a reply of 12 items shows THE_END, while
        // exactly 20 hides the footer and allows another load.
        if (data.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        // Advanced only on success, by the reply to the page asked for last.
        page++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView.
        RxBus.get().unRegister(this);
    }

    @Subscribe(code = 2)
    public void rxBusEvent() {
        if (mAdapter != null) {
            // The refresh request is started first, and the adapter's changeStatus is then called
            // at once, before the reply arrives.
            onRefresh();
            mAdapter.changeStatus();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }
}

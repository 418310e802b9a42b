/*
 * Lists feature introductions fetched when the screen is created. Tapping a row opens TextActivity
 * with a bundle holding key_type 6 and that row's id under key_id.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.FeaturesBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.FeaturesListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

/**
 * Function:功能介绍
 */
public class FeaturesActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    private FeaturesListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.title_irc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("功能介绍");
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FeaturesListAdapter(mContext, R.layout.item_features);
        mIrc.setAdapter(mAdapter);
        // The list is requested once, here, and rows appear whenever the request completes.
        getData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 6);
                // The id is read from the adapter at tap time, so it matches the row that is
                // currently shown at that position.
                bundle.putInt("key_id", mAdapter.get(position).getId());
                startNewActivity(TextActivity.class, bundle);
            }
        });
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getFeaturesList()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<FeaturesBean>>() {
                    @Override
                    protected void onSuccess(List<FeaturesBean> bean) {
                        // addAll appends; since getData is called only from initView, each
                        // activity instance fills the list once.
                        mAdapter.addAll(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // On failure only a toast is shown; the list stays empty and the request
                        // is not retried.
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }
}

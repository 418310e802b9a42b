/*
 * Shows the user's browsing history in a list with an edit mode for choosing and deleting entries.
 * getData requests a page of up to 500 entries, loadDataSuccess fills HistoryAdapter and advances
 * page, and onLoadMore asks for more only after the first page arrived. The title bar's right text
 * switches edit mode, which shows the bottom bar. The select-all box and item selections update
 * checkNum through the adapter. The delete button acts only when checkNum is above zero, and only
 * after confirmation.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.HistoryListData;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.HistoryAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

public class HistoryActivity extends BaseActivity implements OnLoadMoreListener {


    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    @BindView(R.id.cb_all)
    AppCompatCheckBox mCbAll;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;

    private HistoryAdapter historyAdapter;
    /**
     * Selected-entry count from the adapter's getSelectSum. It is refreshed after a selection
     * change, select-all, or entering edit mode, and shown on the delete button.
     */
    private int checkNum = 0;

    private int page = 1;
    /**
     * With limit 500, a reply under 500 entries ends load-more, so a further page is fetched only
     * after a full 500 came back.
     */
    private int limit = 500;

    @Override
    protected void initView(Bundle savedInstanceState) {

        mNtb.setTitleText("足迹");
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter calls back on a selection change, keeping the button label in step with its
        // count.
        historyAdapter = new HistoryAdapter(HistoryActivity.this, new HistoryAdapter.HistoryListCallback() {
            @Override
            public void selectAction() {
                checkNum = historyAdapter.getSelectSum();
                mBtnSure.setText("删除(" + checkNum + ")");
            }
        });
        mIrc.setAdapter(historyAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        mNtb.setRightTitle("编辑");
        mNtb.setRightTitleVisibility(true);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar's visibility serves as the edit-mode flag: when it is visible, a
                // tap leaves edit mode; otherwise the tap enters it.
                if (mLlBottom.getVisibility() == View.VISIBLE) {//隐藏
                    mLlBottom.setVisibility(View.GONE);
                    mNtb.setRightTitle("编辑");
                    historyAdapter.setEditStatus(false);
                } else {//编辑状态
                    mLlBottom.setVisibility(View.VISIBLE);
                    mNtb.setRightTitle("完成");
                    historyAdapter.setEditStatus(true);
                    // Re-read on entering edit mode so the label matches the adapter's current
                    // selection.
                    checkNum = historyAdapter.getSelectSum();
                    mBtnSure.setText("删除(" + checkNum + ")");
                }
            }
        });
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies to every entry in the adapter, then refreshes the label.
                historyAdapter.setCheckAll(isChecked);
                checkNum = historyAdapter.getSelectSum();
                mBtnSure.setText("删除(" + checkNum + ")");
            }
        });
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // With nothing selected the tap is ignored and no dialog opens.
        if (checkNum == 0) {
            return;
        }
        // Deletion runs only from the dialog's second button.
        new MsgDialog.Builder(mContext).content("确定删除?").btn2Callback(new MsgDialog.OnBtn2Callback() {
            @Override
            public void onClick(MsgDialog dialog) {
                deleteHistory();
            }
        }).build().show();
    }

    private void deleteHistory() {
        // The adapter handles removal; this method sends no request.
        historyAdapter.delSelectItem();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getHistoryList(page, limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<HistoryListData>>() {
                    @Override
                    protected void onSuccess(ListBean<HistoryListData> listBean) {
                        loadDataSuccess(listBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // page stays unchanged on failure, so the next load-more asks for the same
                        // page.
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * Same paging rule as the goods list: page 1 replaces, later pages append, a short page ends
     * load-more, and page advances after every success.
     */
    private void loadDataSuccess(ListBean<HistoryListData> listBean) {
        List<HistoryListData> array = listBean.getData();
        if (page == 1) {
            historyAdapter.replaceAll(array);
        } else {//上拉加载
            historyAdapter.addAll(array);
        }
        if (array.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        page++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //上拉加载回调
    @Override
    public void onLoadMore(View loadMoreView) {
        // page is above 1 only after a successful first load, so load-more waits for it.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }
}

/*
 * Shows the points centre: the user's avatar, name and points balance, a short list of
 * point-earning tasks, and a two-column gift list that pages in as the user scrolls. Each server
 * request runs through RxHelper.rxSchedulerHelper and reports back through RxSubscribe success or
 * failure callbacks. initView loads the first gift page and the rules text once, and onResume
 * refreshes the balance and tasks on every return to the screen. Completing a task or paging the
 * gifts changes the shared page, points and adapter state that later callbacks read.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GiftBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.TaskBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.adapter.EarnIntegralAdapter;
import com.ixvalio.cyt.ui.adapter.GiftListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.WebDialog;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 医淘积分中心
 */
public class IntegralCenterActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_integral_details)
    TextView mTvIntegralDetails;
    @BindView(R.id.tv_more_integral)
    TextView mTvMoreIntegral;
    @BindView(R.id.rv_earn)
    RecyclerView mRvEarn;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    /**
     * Adapter for the task list; it calls doTask with the type of the task the user acts on.
     */
    private EarnIntegralAdapter mTaskAdapter;
    /**
     * Gift adapter that loadDataSuccess either refills or appends to, depending on page.
     */
    private GiftListAdapter mAdapter;
    /**
     * page is the next gift page to request; it starts at 1 and loadDataSuccess increments it
     * after every successful page. limit is the page size and also the threshold used to detect
     * the last page.
     */
    private int page = 1, limit = 10;
    /**
     * Latest balance from getCount; it stays 0 until the first successful count and is handed to
     * the gift detail screen as key_num.
     */
    private int points;
    /**
     * Stays null until the rules text arrives, so the rule link does nothing before then or after
     * a failed load.
     */
    private WebDialog webDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("积分中心");
        mRvEarn.setLayoutManager(new LinearLayoutManager(mContext));
        // doTask is passed as the item callback, so task actions go straight to the server request
        // below.
        mTaskAdapter = new EarnIntegralAdapter(mContext, R.layout.item_earn_integral, this::doTask);
        mRvEarn.setAdapter(mTaskAdapter);

        mIrc.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Horizontal padding only, so the two grid columns are inset while vertical scrolling
        // reaches the edges.
        mIrc.setPadding(AppUtils.getDimension2Int(R.dimen.dp_16), 0, AppUtils.getDimension2Int(R.dimen.dp_16), 0);
        mIrc.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new GiftListAdapter(mContext, R.layout.item_gift);
        mIrc.setAdapter(mAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);

        // Opens gift details with the gift's id and the balance known at click time, which is 0 if
        // getCount has not succeeded yet.
        mAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", mAdapter.get(position).getId());
            bundle.putInt("key_num", points);
            startNewActivity(GiftDetailsActivity.class, bundle);
        });

        // Shows the cached avatar at once; getCount sets it again when fresh data arrives.
        ImageLoadUtils.displayHead(mContext, mIvIcon, UserInfoUtils.getAvatar());

        // The first gift page and the rules are loaded only here, while the count and tasks load
        // in onResume, which also runs after initView.
        getData();
        getRuleData();
    }

    /**
     * 获取规则mTvRule
     */
    private void getRuleData() {
        // On success the returned text becomes the rules dialog content; on failure a toast is
        // shown and webDialog stays null.
        ApiManager.getInstance().mApiServer.getText(7, 0)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String text) {
                        webDialog = new WebDialog(mContext, "医淘积分规则说明", text);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * tv_note has no bound field; it is wired only for clicks.
     */
    @OnClick({R.id.tv_rule, R.id.tv_integral_details, R.id.tv_more_integral, R.id.tv_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // the rule text may not have loaded yet
                if (webDialog != null) {
                    webDialog.show();
                }
                break;
            case R.id.tv_integral_details:
                startNewActivity(IntegralListActivity.class);
                break;
            case R.id.tv_more_integral:
                startNewActivity(EarnIntegralActivity.class);
                break;
            case R.id.tv_note:
                startNewActivity(ExchangeNoteActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance, header and task states refresh when the user comes
        // back from the details, earning or exchange screens.
        getCount();
        getTask();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // page is still 1 until the first page arrives, so a scroll to the bottom while that
        // request is pending, or after it failed, starts no request.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getGiftList(page, limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<GiftBean>>() {
                    @Override
                    protected void onSuccess(ListBean<GiftBean> giftListBean) {
                        loadDataSuccess(giftListBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * 数据加载成功
     *
     */
    public void loadDataSuccess(ListBean<GiftBean> result) {
        List<GiftBean> data = result.getData();
        // Page 1 replaces the list; any later page is appended, e.g. page 3 adds rows 21 to 30
        // when limit is 10.
        if (page == 1) {
            mAdapter.replaceAll(data);
        } else {
            mAdapter.addAll(data);
        }
        // A short page marks the end: with limit 10, 7 items show the end footer, while exactly 10
        // hide the footer and allow another load.
        if (data.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        // Incremented only on success, so a failed page request is retried with the same page
        // number on the next load-more.
        page++;
    }

    private void getTask() {
        ApiManager.getInstance().mApiServer.getTaskList()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<TaskBean>>() {
                    @Override
                    protected void onSuccess(List<TaskBean> taskBeans) {
                        // Shows at most the first three tasks; subList is a view over the received
                        // list rather than a copy.
                        List<TaskBean> list = taskBeans.size() > 3 ? taskBeans.subList(0, 3) : taskBeans;
                        mTaskAdapter.replaceAll(list);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * The task type is sent as the "type" field of a JSON body, e.g. type 2 becomes
     * {"type":"2"}.
     */
    private void doTask(int type) {

        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        // The dialog is closed in both callbacks, so it never stays open after the request ends.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.doTask(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String integral) {
                        loadingDialog.close();
                        ToastUtils.showShort("签到成功");
                        // After success, both the task states and the balance are fetched again to
                        // show the result.
                        getTask();
                        getCount();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    private void getCount() {
        ApiManager.getInstance().mApiServer.getCount()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<CountBean>() {
                    @Override
                    protected void onSuccess(CountBean countBean) {
                        // Refreshes the header from cached user info together with the new counts.
                        ImageLoadUtils.displayHead(mContext, mIvIcon, UserInfoUtils.getAvatar());
                        mTvName.setText(UserInfoUtils.getName());
                        points = countBean.getPoints();
                        mTvIntegral.setText(points + "");
                        // Writes static fields on MainActivity and App, so other screens see the
                        // new cart count and auth type.
                        MainActivity.count = countBean.getCartCount();
                        App.authType = countBean.getAuthType();
                        // Posts the value 1 on the shared RxBus for any subscribers to react to
                        // the new counts.
                        RxBus.get().send(1);
                        UserInfoUtils.updateUserInfo(countBean.getInfo());
                    }

                    // Failures are silent here, so the header keeps showing its previous values.
                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }
}

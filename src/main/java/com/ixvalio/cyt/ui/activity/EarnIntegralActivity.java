/*
 * Shows the points-earning task list and lets the user complete a task. initView builds the
 * adapter with a callback that passes the tapped task's type to doTask. onResume reloads the list
 * each time the screen comes to the front. doTask posts the type as a JSON body behind a loading
 * dialog and, on success, reloads the list through getTask, so the rows show the new task state.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.TaskBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.EarnIntegralAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Function:赚积分
 */
public class EarnIntegralActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    private EarnIntegralAdapter mTaskAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.title_irc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("天天赚积分");
        mIrc.setLayoutManager(new LinearLayoutManager((mContext)));
        mTaskAdapter = new EarnIntegralAdapter(mContext, R.layout.item_earn_integral, new EarnIntegralAdapter.onClickListener() {
            @Override
            public void onClick(int type) {
                doTask(type);
            }
        });
        mIrc.setAdapter(mTaskAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView also covers the first open, since onResume follows
        // creation, and every return from another screen.
        getTask();
    }

    private void getTask() {
        ApiManager.getInstance().mApiServer.getTaskList()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<TaskBean>>() {
                    @Override
                    protected void onSuccess(List<TaskBean> bean) {
                        // replaceAll swaps in the whole list rather than appending, so reloads
                        // from onResume and after each task never duplicate rows.
                        mTaskAdapter.replaceAll(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    private void doTask(int type) {
        // Each request gets its own dialog, and both callbacks close it, so it does not stay up
        // after the response.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The int type is sent as a string: for example, 3 becomes "3", giving a body of
        // {"type":"3"}.
        params.put("type", type + "");
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(params));
        ApiManager.getInstance().mApiServer.doTask(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.close();
                        ToastUtils.showShort("签到成功");
                        // Reloading after the server accepts the task brings the list up to date
                        // with the change.
                        getTask();
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

}

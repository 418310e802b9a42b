/*
 * Shows one message in full. initView sets the title, reads the message id from the launching
 * intent and passes it to getData. getData requests that message from the API server and, on
 * success, hands the bean to initData to fill the content and time views. On failure it shows the
 * server's message as a short toast.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.MessageBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.TimeUtils;
import com.ixvalio.cyt.uils.ToastUtils;

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("消息详情");
        Bundle extras = getIntent().getExtras();
        // With no extras at all, no request is made and the text views keep whatever the layout
        // gives them.
        if (extras != null) {
            // Bundle.getInt returns 0 when "key_id" is absent, so extras that lack the id still
            // send a request, for id 0.
            int id =extras.getInt("key_id");
            getData(id);
        }
    }


    private void getData(int id){
        ApiManager.getInstance().mApiServer.getMessageDetails(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<MessageBean>() {
                    @Override
                    protected void onSuccess(MessageBean bean) {
                        initData(bean);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    private void initData(MessageBean bean) {
        mTvContent.setText(bean.getCont());
        // The creation time from the bean goes through TimeUtils.formatTimeStamp before display
        // rather than being shown raw.
        mTvTime.setText(TimeUtils.formatTimeStamp(bean.getCreateTime()));
    }
}

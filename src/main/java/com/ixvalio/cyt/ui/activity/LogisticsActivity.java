/*
 * Shows the shipment tracking for one order. initView reads the order id from the launching
 * intent, and getData fetches that order's details. initData then fills the header texts, the
 * tracking list and the third progress dot from that one response. Nothing is cached, so the
 * details are requested again each time initView runs.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.LogisticsInfoBean;
import com.ixvalio.cyt.bean.OrderDetailsBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.LogisticsListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar  mNtb;
    @BindView(R.id.tv_business)
    TextView        mTvBusiness;
    @BindView(R.id.tv_id)
    TextView        mTvId;
    @BindView(R.id.tv_tel)
    TextView        mTvTel;
    @BindView(R.id.dot1)
    View            mDot1;
    @BindView(R.id.line1)
    View            mLine1;
    @BindView(R.id.dot2)
    View            mDot2;
    @BindView(R.id.line2)
    View            mLine2;
    @BindView(R.id.dot3)
    View            mDot3;
    @BindView(R.id.tv_start_city)
    TextView        mTvStartCity;
    @BindView(R.id.tv_end_city)
    TextView        mTvEndCity;
    @BindView(R.id.rv)
    RecyclerView    mRv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mNtb.setTitleText("物流信息");
        // With no extras, no request is made and the screen keeps its layout defaults; if "key_id"
        // is absent, getInt yields 0 and order 0 is requested.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int orderId = bundle.getInt("key_id");
            getData(orderId);
        }
    }

    private void getData(int orderId) {
        // A failure only shows the error message as a toast; the views stay as laid out.
        ApiManager.getInstance().mApiServer.getOrderDetails(orderId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderDetailsBean>() {
                    @Override
                    protected void onSuccess(OrderDetailsBean orderDetailsBean) {
                        initData(orderDetailsBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        ToastUtils.showShort(error.getMsg());
                    }
                });
    }

    private void initData(OrderDetailsBean orderDetailsBean) {
        // The layout manager and adapter are set here rather than in initView, so the list has no
        // adapter until the details arrive; the adapter receives the response's list as returned.
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        List<LogisticsInfoBean> list = orderDetailsBean.getLogisticsInfo();
        mRv.setAdapter(new LogisticsListAdapter(mContext, R.layout.item_logistics, list));

        mTvTel.setText("联系电话：" + orderDetailsBean.getLogisticsPhone());
        mTvStartCity.setText(orderDetailsBean.getLogisticsFrom());
        mTvEndCity.setText(orderDetailsBean.getLogisticsTo());
        mTvBusiness.setText("物流公司：" + orderDetailsBean.getLogisticsCom());
        mTvId.setText("物流单号：" + orderDetailsBean.getLogisticsNum());

        // TextUtils.equals accepts a null status. "2" sets shape_circle_green on the third dot and
        // "3" sets shape_circle_reb; any other value, null included, leaves that dot's background
        // as the layout defines it.
        String status = orderDetailsBean.getLogisticsStatus();
        if (TextUtils.equals(status, "2")) {
            mDot3.setBackgroundResource(R.drawable.shape_circle_green);
        } else if (TextUtils.equals(status, "3")) {
            mDot3.setBackgroundResource(R.drawable.shape_circle_reb);
        }
    }
}

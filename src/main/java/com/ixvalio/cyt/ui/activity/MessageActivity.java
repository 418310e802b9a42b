/*
 * Message centre with two entries, trade and goods, each showing a badge number taken from the
 * MessageCountBean passed in the launching intent. Tapping an entry opens MessageListActivity for
 * a result. The returned "key_num" updates both the bean and the matching badge, so the stored
 * counts stay equal to what the badges show.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.MessageCountBean;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

import q.rorbin.badgeview.QBadgeView;

public class MessageActivity extends BaseActivity {
    private static final int RQ_ORDER = 1000;
    private static final int RQ_GOODS = 1001;
    @BindView(R.id.ntb)
    NormalTitleBar     mNtb;
    @BindView(R.id.ll_trade)
    LinearLayout       mLlTrade;
    @BindView(R.id.ll_goods)
    LinearLayout       mLlGoods;
    private   MessageCountBean messageBean;
    private   QBadgeView mOrderDot;
    private   QBadgeView mGoodsDot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("消息中心");
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // Callers must supply "key_bean"; the badge setup below reads the bean
            // unconditionally.
            messageBean = (MessageCountBean) bundle.getSerializable("key_bean");
        }
        mOrderDot = new QBadgeView(mContext);
        // Both badges use the same text size and offset; the order badge sits on ll_trade and the
        // goods badge on ll_goods.
        mOrderDot.bindTarget(mLlTrade).setBadgeTextSize(8,true).setGravityOffset(30,30,true);

        mGoodsDot = new QBadgeView(mContext);
        mGoodsDot.bindTarget(mLlGoods).setBadgeTextSize(8,true).setGravityOffset(30,30,true);

        mOrderDot.setBadgeNumber(messageBean.getOrder());
        mGoodsDot.setBadgeNumber(messageBean.getGoods());
    }

    @OnClick({R.id.ll_trade, R.id.ll_goods})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Stays 0 only for an id outside the two cases, which the bindings never deliver.
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.ll_trade:
                // Trade sends type 2 with the order count, and goods sends type 1 with the goods
                // count; the request code later tells which badge to update.
                bundle.putInt("key_type", 2);
                bundle.putInt("key_num", messageBean.getOrder());
                requestCode = RQ_ORDER;
                break;
            case R.id.ll_goods:
                bundle.putInt("key_type", 1);
                bundle.putInt("key_num", messageBean.getGoods());
                requestCode = RQ_GOODS;
                break;
        }
        startNewActivityForResult(MessageListActivity.class,bundle,requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK or has no data leaves the badges unchanged; a missing
        // "key_num" reads as 0.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle!=null) {
                int result = bundle.getInt("key_num");
                if (requestCode == RQ_ORDER) {
                    messageBean.setOrder(result);
                    mOrderDot.setBadgeNumber(result);
                }else {
                    messageBean.setGoods(result);
                    mGoodsDot.setBadgeNumber(result);
                }
            }
        }
    }
}

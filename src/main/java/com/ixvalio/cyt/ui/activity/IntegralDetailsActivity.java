/*
 * Shows one points record fetched by the long id passed as key_id: its rule label, the signed
 * amount in a colour set by its type, the time and the description. For an exchange record, a
 * second request loads the gift card, fills the link, validity dates, card code and HTML usage
 * notes, and reveals the extra section. The copy button copies the card code, and the link opens
 * in WebActivity only when it is an http or https address.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GiftBean;
import com.ixvalio.cyt.bean.PointBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.TimeUtils;
import com.ixvalio.cyt.uils.ToastUtils;

import java.text.SimpleDateFormat;

/**
 * 积分详情
 */
public class IntegralDetailsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_more_info)
    LinearLayout mLlMoreInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("积分详情");
        // Without extras, no request is made and all labels stay empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when key_id is missing, so a missing id is still sent as 0.
            long id = bundle.getLong("key_id");
            getData(id);
        }
    }

    @OnClick({R.id.btn_copy, R.id.tv_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                // Copies whatever is in the card field, which is empty until the gift request
                // succeeds.
                AppUtils.copy2clipboard(mContext, mTvCard.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_link:
                String url = mTvLink.getText().toString();
                // Anything that does not start with http: or https:, including an empty link, is
                // ignored.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    WebActivity.startAction(mContext, url, "礼品使用");
                }
                break;
        }
    }

    private void initData(PointBean data) {
        String typeStr = "";
        // The rule type is mapped to a label; any value outside 1 to 12 leaves the label empty.
        switch (data.getRuleType()) {
            case 1:
                typeStr = "注册";
                break;
            case 2:
                typeStr = "认证";
                break;
            case 3:
                typeStr = "新人签到";
                break;
            case 4:
                typeStr = "每日签到";
                break;
            case 5:
                typeStr = "浏览商品";
                break;
            case 6:
                typeStr = "收藏商品";
                break;
            case 7:
                typeStr = "取消收藏商品";
                break;
            case 8:
                typeStr = "消费";
                break;
            case 9:
                typeStr = "完善信息";
                break;
            case 10:
                // Only exchange records start the gift request, keyed by the record's refId; it
                // runs alongside the rest of this method.
                getGiftData(data.getRefId());
                typeStr = "积分兑换";
                break;
            case 11:
                typeStr = "平台赠送";
                break;
            case 12:
                typeStr = "平台扣减";
                break;
            default:
                break;
        }
        mTvType.setText(typeStr);
        mTvDesc.setText(data.getDesc());
        // Type 0 is a gain and any other type a spend, e.g. type 0 with 50 points shows "+50" in
        // colorAccent, and type 1 shows "-50" in cFE0034.
        mTvNum.setText((data.getType() == 0 ? "+" : "-") + data.getPoints());
        mTvNum.setTextColor(AppUtils.getColor(data.getType() == 0 ? R.color.colorAccent : R.color.cFE0034));
        mTvTime.setText(TimeUtils.formatTimeStamp(data.getCreateTime()));
    }

    private void getData(long id) {
        ApiManager.getInstance().mApiServer.getPointDetails(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<PointBean>() {
                    @Override
                    protected void onSuccess(PointBean pointBean) {
                        initData(pointBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    private void getGiftData(long id) {
        ApiManager.getInstance().mApiServer.getCardDetails(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<GiftBean>() {
                    @Override
                    protected void onSuccess(GiftBean result) {
                        // The extra section becomes visible only when the gift request succeeds.
                        mLlMoreInfo.setVisibility(View.VISIBLE);
                        mTvLink.setText(result.getUseUrl());
                        // Begin and expiry are both shown as dates, e.g. "2020-01-01~2020-12-31".
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String str = TimeUtils.formatTimeStamp(result.getBeginTime(), format)
                                + "~" + TimeUtils.formatTimeStamp(result.getExpireTime(), format);
                        mTvData.setText(str);
                        // The HTML notes load only when non-empty, with no base URL, so relative
                        // links in them have nothing to resolve against.
                        if (!TextUtils.isEmpty(result.getInfo())) {
                            mWebView.loadDataWithBaseURL(null, result.getInfo(), "text/html", "utf-8", null);
                        }
                        mTvCard.setText(result.getCouponCode());
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }
}

/*
 * Loads one gift by id, shows its details and decides whether the user may exchange it. initView
 * reads the gift id and the user's point balance from the intent extras and calls getData. Each
 * successful fetch stores the gift and runs initData, which sets canExchange, toastText and, only
 * when exchange is allowed, the confirmation text sp. A button click either opens a confirmation
 * dialog whose second button calls exchange, or shows toastText. After a successful exchange the
 * local balance is lowered and the gift is fetched again, so the button state is rebuilt from
 * fresh server data.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GiftBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.TimeUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 礼品详情页面
 */
public class GiftDetailsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.btn)
    Button mBtn;

    /**
     * Null until getData's first success; initData and exchange both read it.
     */
    private GiftBean giftBean;
    /**
     * Balance taken from the "key_num" extra; it is never re-read from the server, only reduced
     * locally after a successful exchange.
     */
    private int points;
    /**
     * Built only in initData's exchangeable branch and used as the confirmation dialog's content.
     */
    private SpannableStringBuilder sp;
    /**
     * Set together with toastText in initData: when true the click shows the confirm dialog,
     * otherwise toastText is shown.
     */
    private boolean canExchange = false;
    private String toastText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("礼品详情");
        // Without extras nothing is fetched, so the page keeps its empty layout.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key makes getInt return 0.
            int id = bundle.getInt("key_id");
            points = bundle.getInt("key_num");
            getData(id);
        }
    }

    /**
     * Colours the two numbers inside the sentence, each span starting just after "有" or "耗" and as
     * long as the digit string. Example: points "120", giftPoint "50" give
     * "您目前共有120积分，确认兑换将消耗50积分"; "有" sits at index 4, so startPoints is 5 and the first span covers
     * 5 to 8, exactly "120".
     */
    private void initSpan(String points, String giftPoint) {
        String content = "您目前共有" + points + "积分，确认兑换将消耗" + giftPoint + "积分";
        int startPoints = content.indexOf("有") + 1;
        int startGiftPoint = content.indexOf("耗") + 1;
        sp = new SpannableStringBuilder(content);
        //颜色
        sp.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.colorAccent)), startPoints, startPoints + points.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.cFE0034)), startGiftPoint, startGiftPoint + giftPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initData() {
        ImageLoadUtils.display(mContext, mIvIcon, giftBean.getImg());
        mTvName.setText(giftBean.getName());
        mTvIntegral.setText(giftBean.getPoints() + "");
        mTvLink.setText(giftBean.getUseUrl());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTvData.setText(TimeUtils.formatTimeStamp(giftBean.getBeginTime(), simpleDateFormat) + "~" + TimeUtils.formatTimeStamp(giftBean.getExpireTime(), simpleDateFormat));
        mWebView.loadDataWithBaseURL(null, giftBean.getInfo(), "text/html", "utf-8", null);

        // Reset to the gray, disabled look first because initData runs again after every refetch;
        // only the final branch turns the button green and sets canExchange.
        mBtn.setBackgroundResource(R.drawable.btn_gray_selector);
        mBtn.setTextColor(AppUtils.getColor(R.color.text_hint));
        canExchange = false;
        // Checks run in this order and the first match wins: not authenticated, status 1, status
        // 2, no stock, too few points, exchange count at the limit. A delisted gift therefore
        // shows "已下架" even when points are also short.
        if (!UserInfoUtils.isAuth()) {
            mBtn.setText("去认证");
            toastText = "请先完成认证，再兑换吧！";
        } else {
            if (giftBean.getStatus() == 1) {
                mBtn.setText("已下架");
                toastText = "礼品已下架，去看看其它礼品吧！";
            } else if (giftBean.getStatus() == 2) {
                mBtn.setText("已过期");
                toastText = "礼品已过期，去看看其它礼品吧！";
            } else if (giftBean.getNum() == 0) {
                mBtn.setText("已兑完");
                toastText = "礼品已兑完，去看看其它礼品吧！";
            } else if (points < giftBean.getPoints()) {
                mBtn.setText("积分不足");
                toastText = "积分不足，快去赚积分！";
            } else if (giftBean.getExchangeNum() >= giftBean.getToplimit()) {
                mBtn.setText("兑换次数已达上限");
                toastText = "兑换次数已达上限，去兑换其它礼品吧！";
            } else {
                mBtn.setText(giftBean.getPoints() + "积分兑换");
                mBtn.setBackgroundResource(R.drawable.btn_green_selector);
                mBtn.setTextColor(AppUtils.getColor(R.color.white));
                // Numbers are turned into strings here so the span lengths in initSpan match the
                // printed digits.
                initSpan(points + "", giftBean.getPoints() + "");
                canExchange = true;
            }
        }
    }

    @OnClick({R.id.tv_link, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                String url = mTvLink.getText().toString();
                // Only link text starting with http: or https: opens WebActivity; any other text
                // does nothing on click.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    WebActivity.startAction(mContext, url, "礼品使用");
                }
                break;
            case R.id.btn:
                if (canExchange) {
                    new MsgDialog.Builder(mContext)
                            .title("确认兑换吗")
                            .content(sp)
                            .btn2Callback(new MsgDialog.OnBtn2Callback() {
                                @Override
                                public void onClick(MsgDialog dialog) {
                                    exchange();
                                }
                            })
                            .build()
                            .show();
                } else {
                    ToastUtils.showShort(toastText);
                }

                break;
        }
    }

    private void exchange() {
        // The loading dialog is closed in both the success and the failure callback.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The id goes as a JSON string value in the request body.
        params.put("id", giftBean.getId() + "");
        RequestBody body = PostJsonBody.create(new Gson().toJson(params));

        ApiManager.getInstance().mApiServer.getGift(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.close();
                        showSuccess();
                        //兑换成功
                        points = points - giftBean.getPoints();
                        getData(giftBean.getId());
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * Tips-style dialog that can be dismissed with back; its button opens IntegralListActivity.
     */
    private void showSuccess() {
        new MsgDialog.Builder(mContext)
                .title("兑换成功")
                .content("兑换成功。请到积分明细查看并使用")
                .tipsMode()
                .canBack(true)
                .btn2Text("立即查看")
                .btn2Color(AppUtils.getColor(R.color.colorAccent))
                .btn2Callback(new MsgDialog.OnBtn2Callback() {
                    @Override
                    public void onClick(MsgDialog dialog) {
                        startNewActivity(IntegralListActivity.class);
                    }
                })
                .build()
                .show();
    }

    /**
     * On failure only a toast appears; giftBean and the button keep their previous state.
     */
    private void getData(int id) {
        ApiManager.getInstance().mApiServer.getGiftDetails(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<GiftBean>() {
                    @Override
                    protected void onSuccess(GiftBean bean) {
                        giftBean = bean;
                        initData();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }
}

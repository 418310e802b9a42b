/*
 * Drives the personal-centre screen: each time it resumes with a logged-in user, it fetches the
 * unread-message count and a combined count record. From these it fills the badges, counters,
 * name, avatar, points and authorization label. The count callback also writes shared static state
 * (`MainActivity.count`, `App.authType`) and posts RxBus events 1 and 2 so other screens can
 * react. The Realm instance is borrowed from the hosting `MainActivity`. A single click handler
 * routes the listed views to their activities, with some targets gated on login or authorization.
 */
package com.ixvalio.cyt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.MessageCountBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.AddressSelectActivity;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.CollectActivity;
import com.ixvalio.cyt.ui.activity.FeedBackActivity;
import com.ixvalio.cyt.ui.activity.HistoryActivity;
import com.ixvalio.cyt.ui.activity.IntegralCenterActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.MessageActivity;
import com.ixvalio.cyt.ui.activity.OrderActivity;
import com.ixvalio.cyt.ui.activity.SettingActivity;
import com.ixvalio.cyt.ui.activity.UserInfoActivity;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;
import com.ixvalio.cyt.ui.view.TextDialog;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_auth_status)
    TextView mTvAuthStatus;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.tv_to_be_confirmed)
    TextView mTvToBeConfirmed;
    @BindView(R.id.tv_to_be_delivered)
    TextView mTvToBeDelivered;
    @BindView(R.id.tv_shipped)
    TextView mTvShipped;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.tv_history_num)
    TextView mTvHistoryNum;
    @BindView(R.id.tv_over)
    TextView mTvOver;

    /**
     * Badge views attached to the message icon and three order-status labels; the request
     * callbacks write to these, so they must be built before any count arrives.
     */
    private QBadgeView mMsgDot;
    private QBadgeView mConfirmDot;
    private QBadgeView mDeliverDot;
    private QBadgeView mShipDot;
    /**
     * Only set when the host is `MainActivity`; otherwise it stays null.
     */
    private Realm realm;
    /**
     * Starts as an empty bean so tapping the message icon before the first fetch succeeds still
     * passes a non-null object to `MessageActivity`.
     */
    private MessageCountBean messageCountBean = new MessageCountBean();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initQBadgeView();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            realm = ((MainActivity) activity).getRealm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets counts and status changed in screens opened from here
        // show on return.
        updateMsg();
    }

    /**
     * Does nothing when logged out, so badges and labels keep whatever they last showed.
     */
    public void updateMsg() {
        if (UserInfoUtils.isLogin()) {
            getMsgNumber();
            getCount();
            // The locally cached status is drawn at once; `getCount` redraws it later only if the
            // server reports a different value.
            initStatus(UserInfoUtils.getStatus());
        }
    }

    /**
     * 获取个人中心 各个数量角标
     */
    private void getCount() {
        ApiManager.getInstance().mApiServer.getCount()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<CountBean>() {
                    @Override
                    protected void onSuccess(CountBean countBean) {
                        // The to-be-confirmed badge shows orders in statuses 0 and 1 together.
                        mConfirmDot.setBadgeNumber(countBean.getOrderStatus0and1Count());
                        mDeliverDot.setBadgeNumber(countBean.getOrderStatus2Count());
                        mShipDot.setBadgeNumber(countBean.getOrderStatus3Count());
                        mTvCollectNum.setText(countBean.getMarkCount() + "");
                        mTvHistoryNum.setText(countBean.getTrackCount() + "");
                        // Cart count and auth type are stored before event 1 is posted, so
                        // subscribers reading them see the new values.
                        MainActivity.count = countBean.getCartCount();
                        App.authType = countBean.getAuthType();
                        RxBus.get().send(1);
                        int status = countBean.getStatus();
                        // Only a changed status is saved, redrawn and announced with event 2; an
                        // unchanged status posts nothing.
                        if (status != UserInfoUtils.getStatus()) {
                            UserInfoUtils.setStatus(status);
                            initStatus(status);
                            RxBus.get().send(2);
                        }
                        // The cached profile is updated first, so the avatar and name below are
                        // read back from the fresh values.
                        UserInfoUtils.updateUserInfo(countBean.getInfo());
                        ImageLoadUtils.displayHead(mContext, mIvIcon, UserInfoUtils.getAvatar());
                        mTvName.setText(UserInfoUtils.getName());
                        mTvIntegral.setText("积分" + countBean.getPoints());
                    }

                    // Failures are ignored; badges and counters keep their previous values.
                    @Override
                    protected void onFailed(ErrorBean e) {

                    }
                });
    }

    /**
     * Statuses 1 and 4 get the green label, with text chosen by `App.authType`: 1 gives "村医认证", 2
     * gives "药店认证", anything else "已认证". For example, status 4 with auth type 2 shows "药店认证".
     * Status 3 shows red "认证过期"; every other value, including 0, 2 and unknown codes, shows grey
     * "未认证".
     */
    private void initStatus(int status) {
        switch (status) {
            case 1:
            case 4://审核通过
                mTvAuthStatus.setText("已认证");
                if (App.authType == 1) {
                    mTvAuthStatus.setText("村医认证");
                } else if (App.authType == 2) {
                    mTvAuthStatus.setText("药店认证");
                }
                mTvAuthStatus.setBackgroundResource(R.drawable.shape_auth_green);
                break;
            case 3://已过期
                mTvAuthStatus.setText("认证过期");
                mTvAuthStatus.setBackgroundResource(R.drawable.shape_auth_reb);
                break;
            case 0://未认证
            case 2:
            default:
                mTvAuthStatus.setText("未认证");
                mTvAuthStatus.setBackgroundResource(R.drawable.shape_auth_gray);
                break;
        }
    }

    /**
     * 获取未读消息条数
     */
    private void getMsgNumber() {
        ApiManager.getInstance().mApiServer.getMessageNumber()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<MessageCountBean>() {
                    @Override
                    protected void onSuccess(MessageCountBean bean) {
                        // The whole bean is kept so the message screen can receive the
                        // per-category counts.
                        messageCountBean = bean;
                        // The badge shows the sum of goods and order messages, e.g. 2 goods plus 3
                        // order messages gives 5.
                        mMsgDot.setBadgeNumber(bean.getGoods() + bean.getOrder());
                    }

                    @Override
                    protected void onFailed(ErrorBean e) {

                    }
                });
    }

    /**
     * mine fragment点点点
     */
    private void initQBadgeView() {
        // The message badge uses offsets of 8 and 8, while the three order badges use 14 and 4,
        // placing them on their labels.
        mMsgDot = new QBadgeView(mContext);
        mMsgDot.bindTarget(mIvMsg).setBadgeTextSize(8f, true)
                .setGravityOffset(8f, 8f, true);

        mConfirmDot = new QBadgeView(mContext);
        mConfirmDot.bindTarget(mTvToBeConfirmed).setBadgeTextSize(8f, true)
                .setGravityOffset(14, 4, true);

        mDeliverDot = new QBadgeView(mContext);
        mDeliverDot.bindTarget(mTvToBeDelivered).setBadgeTextSize(8f, true)
                .setGravityOffset(14, 4, true);


        mShipDot = new QBadgeView(mContext);
        mShipDot.bindTarget(mTvShipped).setBadgeTextSize(8f, true)
                .setGravityOffset(14, 4, true);
    }

    @OnClick({R.id.tv_integral_center, R.id.iv_msg, R.id.iv_setting, R.id.iv_user, R.id.tv_auth,
            R.id.tv_address, R.id.tv_all_order, R.id.tv_to_be_confirmed, R.id.tv_shipped, R.id.tv_to_be_delivered,
            R.id.tv_cancel, R.id.tv_over, R.id.ll_collect, R.id.ll_history, R.id.tv_integral, R.id.tv_sale_tips,
            R.id.tv_feed_back, R.id.tv_patient_manager})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation; the ids are told apart by
        // `view.getId()`.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_msg:
                bundle = new Bundle();
                bundle.putSerializable("key_bean", messageCountBean);
                startNewActivity(MessageActivity.class, bundle);
                break;
            case R.id.iv_setting:
                startNewActivity(SettingActivity.class);
                break;
            case R.id.iv_user:
                startNewActivity(UserInfoActivity.class);
                break;
            case R.id.tv_address:
                startNewActivity(AddressSelectActivity.class);
                break;
            case R.id.tv_all_order:
                // Tab indexes passed to `OrderActivity`: all 0, to-be-confirmed 1, to-be-delivered
                // 2, shipped 3, finished 4 and cancelled 5. Cancelled and finished are not in the
                // same order as their buttons in this switch.
                goOrder(0);
                break;
            case R.id.tv_to_be_confirmed:
                goOrder(1);
                break;
            case R.id.tv_to_be_delivered:
                goOrder(2);
                break;
            case R.id.tv_shipped:
                goOrder(3);
                break;
            case R.id.tv_cancel:
                goOrder(5);
                break;
            case R.id.tv_over:
                goOrder(4);
                break;
            case R.id.tv_auth:
                startNewActivity(AuthActivity.class);
                break;
            case R.id.ll_collect:
                // A logged-out user goes to login, a logged-in but unauthorized user goes to
                // authorization, and only an authorized user reaches the collection screen;
                // history below follows the same rule.
                if (UserInfoUtils.isLogin()) {
                    if (UserInfoUtils.isAuth()) {
                        startNewActivity(CollectActivity.class);
                    } else {
                        startNewActivity(AuthActivity.class);
                    }
                } else {
                    startNewActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_history:
                if (UserInfoUtils.isLogin()) {
                    if (UserInfoUtils.isAuth()) {
                        startNewActivity(HistoryActivity.class);
                    } else {
                        startNewActivity(AuthActivity.class);
                    }
                } else {
                    startNewActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_integral:
            // Both the points text and the points-centre entry open the same screen.
            case R.id.tv_integral_center:
                startNewActivity(IntegralCenterActivity.class);
                break;
            case R.id.tv_sale_tips:
                // The after-sales explanation is a fixed two-item text shown in a dialog, with no
                // request made.
                new TextDialog(mContext, "关于售后服务的说明:", "1、村医淘为您提供在线下单服务，发货、付款由您和商家协商在线下进行；\n" +
                        "2、若需要商品售后服务，请线下与商家进行联系（000-00000000）。").show();
                break;
            case R.id.tv_feed_back:
                startNewActivity(FeedBackActivity.class);
                break;
            case R.id.tv_patient_manager:
                // Rapid repeated taps are dropped; the screen is opened with a plain Intent
                // carrying the boolean extra "isFormCenter" set to true.
                if (App.isFastClick())return;
                Intent intent = new Intent(getActivity(), PatientManagerActivity.class);
                intent.putExtra("isFormCenter", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only authorization is checked here, not login; any user who is not authorized just sees the
     * `auth_tips` toast and no screen opens.
     */
    private void goOrder(int position) {
        if (UserInfoUtils.isAuth()) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", position);
            startNewActivity(OrderActivity.class, bundle);
        } else {
            ToastUtils.showShort(R.string.auth_tips);
        }
    }

}

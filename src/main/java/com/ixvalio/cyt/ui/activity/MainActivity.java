/*
 * Hosts the tabbed home screen and runs startup work. initView builds one tab per UIPager value
 * and gates taps on tabs 2 and 3 behind login and authentication, and on tab 4 behind login. It
 * then shows the first-run privacy dialog or goes straight to the permission check and the config
 * and feature requests. A badge on tab 3 shows the static count, which getCount refreshes from the
 * server and the RxBus handlers for codes 1 and 3 copy onto the badge. The Realm opened in
 * initView and the RxBus registration are both released in onDestroy.
 */
package com.ixvalio.cyt.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.base.UIPager;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ConfigBean;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.FeaturesBean;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.rxbus.Subscribe;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.ui.view.PrivacyDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.SPUtils;
import com.ixvalio.cyt.uils.StatusbarColorUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UpdateUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.realm.Realm;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    @BindView(R.id.fl_container)
    FrameLayout           mFlContainer;
    @BindView(R.id.tab_host)
    FragmentTabHost       mTabHost;
    private   long        lastBackTime;
    /**
     * Static reference assigned whenever getLayoutId runs, so it points at the instance that last
     * requested its layout.
     */
    public    static Activity mainActivity;

    private final int RQ_PERMISSIONS_CODE = 1000;
    private QBadgeView mDot;
    public static String USERTOKEN;

    @Override
    protected int getLayoutId() {
        mainActivity = this;
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(AppUtils.getColor(R.color.colorAccent));
        StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), false);
        for (UIPager item : UIPager.values()) {
            View view = item.getTabView(this);
            mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_container);
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            // Each tab is tagged with its enum constant's name and backed by the pager that
            // constant supplies, shown inside fl_container.
            mTabHost.addTab(mTabHost.newTabSpec(item.name()).setIndicator(view), item.getPager(), null);
        }

        realm = Realm.getInstance(RealmConfig.getInstance());

        // Setting the tab view's own click listener takes over its taps. Tab 4 is selected only
        // through the setCurrentTab call when the user is logged in; otherwise the login screen
        // opens and the current tab stays.
        mTabHost.getTabWidget().getChildTabViewAt(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin()) {
                    mTabHost.setCurrentTab(4);
                }else {
                    startNewActivity(LoginActivity.class);
                }
            }
        });

        // Tab 3 needs both login and authentication; a logged-in but unauthenticated user gets the
        // auth_tips toast and the AuthActivity screen instead.
        mTabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin()) {
                    if (UserInfoUtils.isAuth()) {
                        mTabHost.setCurrentTab(3);
                    }else {
                        ToastUtils.showShort(R.string.auth_tips);
                        startNewActivity(AuthActivity.class);
                    }
                }else {
                    startNewActivity(LoginActivity.class);
                }
            }
        });

        // Same gate as tab 3, applied to tab 2.
        mTabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin()) {
                    if (UserInfoUtils.isAuth()) {
                        mTabHost.setCurrentTab(2);
                    }else {
                        ToastUtils.showShort(R.string.auth_tips);
                        startNewActivity(AuthActivity.class);
                    }
                }else {
                    startNewActivity(LoginActivity.class);
                }
            }
        });

        mTabHost.setOnTabChangedListener(this);
        // "sp_first" defaults to true, so the dialog shows until the user agrees once. Only
        // agreeing stores false, so on first run the permission check and startup requests wait
        // for consent.
        if (SPUtils.getSharedBooleanData(mContext, "sp_first", true)) {
            new PrivacyDialog(mContext, new PrivacyDialog.OnClickListener() {
                @Override
                public void onAgree() {
                    SPUtils.setSharedBooleanData(mContext, "sp_first", false);
                    checkPermission();
                    getData();
                }

                @Override
                public void onDisagree() {
                    // Declining exits through AppManager, so no permission request or network call
                    // is made.
                    AppManager.getAppManager().AppExit(mContext,false);
                }
            }).show();
        }else {
            checkPermission();
            getData();
        }

        // The badge is attached to tab 3's view; its number changes only through setBadgeNumber in
        // the RxBus handlers.
        mDot = new QBadgeView(mContext);
        mDot.bindTarget(mTabHost.getTabWidget().getChildTabViewAt(3))
                .setBadgeTextSize(8, true)
                .setBadgeBackgroundColor(AppUtils.getColor(R.color.cFE0034)).setGravityOffset(20, 0, true);
        // Called once directly so the badge matches the login state at start. count still holds
        // the static field's earlier value here, because getCount's reply arrives later and does
        // not touch the badge.
        rxBusEvent();
        RxBus.get().register(this);
        getCount();

    }

    @Override
    public void onTabChanged(String tabId) {
        if (mTabHost.getCurrentTab() == 0) {
            getWindow().setStatusBarColor(AppUtils.getColor(R.color.colorAccent));
            StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), false);
        }else {
            getWindow().setStatusBarColor(AppUtils.getColor(R.color.colorPrimary));
            StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), true);
        }
    }

    /**
     * Android6.0以上需要动态请求权限
     */
    String[] mPerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE };

    private void checkPermission() {
        // Requests permissions only when at least one of the three is not granted; the request
        // uses code 1000.
        if (!EasyPermissions.hasPermissions(mContext, mPerms)) {
            // 请求权限
            EasyPermissions.requestPermissions(this, "获取部分必要权限", RQ_PERMISSIONS_CODE, mPerms);
        }
    }

    private Realm     realm;
    public static int count;

    /**
     * Returns the Realm opened in initView; it is closed in onDestroy, so callers must not use it
     * after that.
     */
    public Realm getRealm() {
        return realm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        RxBus.get().unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only tab 3 is checked: if the user logged out while it was selected, returning here
        // falls back to tab 0.
        if (mTabHost.getCurrentTab()==3 && !UserInfoUtils.isLogin()) {
            mTabHost.setCurrentTab(0);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. Example: a press at 10 000 ms with lastBackTime 0 gives
        // 10 000 > 2000, so only the toast shows and lastBackTime becomes 10 000; a press at 11
        // 500 ms gives 1 500, so the activity finishes and AppExit runs.
        if (currentTime - lastBackTime > 2000) {
            // 显示提示消息
            ToastUtils.showShort(getString(R.string.press_again_exit));
            lastBackTime = currentTime;
        } else {
            super.onBackPressed();
            AppManager.getAppManager().AppExit(this,false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int position = bundle.getInt("key_position");
            // A missing "key_position" yields 0 and selects the first tab; setCurrentTab does not
            // pass through the tab views' click listeners, so the login checks do not apply here.
            mTabHost.setCurrentTab(position);
        }
    }


    private void getData() {
        // The config and features requests run independently and neither waits for the other; a
        // config failure is ignored without a message.
        ApiManager.getInstance().mApiServer.getConfig()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<ConfigBean>>() {
                    @Override
                    protected void onSuccess(List<ConfigBean> list) {
                        // Only the keys "app_start_img" and "ad_show_second" are stored, into
                        // "sp_open_img" and "sp_open_img_time"; if a key appears more than once,
                        // the last entry wins.
                        for (ConfigBean bean : list) {
                            if (TextUtils.equals("app_start_img", bean.getParamKey())) {
                                String imgUrl = bean.getParamValue();
                                SPUtils.setSharedStringData(mContext, "sp_open_img", imgUrl);
                            }

                            if (TextUtils.equals("ad_show_second", bean.getParamKey())) {
                                String time = bean.getParamValue();
                                SPUtils.setSharedStringData(mContext, "sp_open_img_time", time);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
        ApiManager.getInstance().mApiServer.getFeaturesList()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<FeaturesBean>>() {
                    @Override
                    protected void onSuccess(List<FeaturesBean> list) {
                        // "ORDER_DIALOG" is sent through LocalBroadcastManager only when
                        // updateNormal returns true, so only receivers registered in this process
                        // get it.
                        boolean isUpdate = UpdateUtils.updateNormal(mContext,list);
                        if (isUpdate) {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ORDER_DIALOG"));
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        ToastUtils.showShort(error.getMsg());
                    }
                });
    }

    @Subscribe(code = 1)
    public void rxBusEvent() {
        if (!UserInfoUtils.isLogin()) {
            mDot.setBadgeNumber(0);
            return;
        }
        mDot.setBadgeNumber(count);
    }

    @Subscribe(code = 3)
    public void busEvent() {
        if (!UserInfoUtils.isLogin()) {
            mDot.setBadgeNumber(0);
            return;
        }
        mDot.setBadgeNumber(count);
    }

    private void getCount() {
        // Skipped entirely for logged-out users, leaving count and the stored status unchanged.
        if (!UserInfoUtils.isLogin()) return;
        ApiManager.getInstance().mApiServer.getCount()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<CountBean>() {
                    @Override
                    protected void onSuccess(CountBean countBean) {
                        int status = countBean.getStatus();
                        int oldStatus = UserInfoUtils.getStatus();
                        // count is stored but not displayed here; the badge picks it up on the
                        // next code 1 or 3 event.
                        count = countBean.getCartCount();
                        App.authType = countBean.getAuthType();
                        // Code 2 goes out on RxBus only when the server status differs from the
                        // stored one, and only after the new status is saved, so subscribers read
                        // the updated value.
                        if (status != oldStatus) {
                            UserInfoUtils.setStatus(status);
                            RxBus.get().send(2);
                        }
                        UserInfoUtils.updateUserInfo(countBean.getInfo());
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }
}

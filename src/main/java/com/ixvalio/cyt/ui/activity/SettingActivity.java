/*
 * Settings screen whose rows each open another screen: password change, about, or TextActivity
 * with a numeric key_type chosen per row. Signing out clears the stored user info, sends 2 on the
 * RxBus and opens LoginActivity; this screen does not call finish itself.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.UserInfoUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("设置");
    }

    @OnClick({R.id.change_pwd, R.id.tv_about, R.id.tv_user_agreement, R.id.tv_privacy, R.id.tv_connect, R.id.tv_sign_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd:
                startNewActivity(ChangePasswordActivity.class);
                break;
            case R.id.tv_about:
                startNewActivity(AboutUsActivity.class);
                break;
            case R.id.tv_user_agreement:
                // 1, 4 and 5 are passed unchanged as key_type; TextActivity decides what each one
                // shows.
                startTextActivity(1);
                break;
            case R.id.tv_privacy:
                startTextActivity(4);
                break;
            case R.id.tv_connect:
                startTextActivity(5);
                break;
            case R.id.tv_sign_out:
                UserInfoUtils.clearUserInfo();
                RxBus.get().send(2);
                startNewActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Wraps the type in a Bundle under key_type, the key TextActivity is opened with.
     */
    private void startTextActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        startNewActivity(TextActivity.class, bundle);
    }
}

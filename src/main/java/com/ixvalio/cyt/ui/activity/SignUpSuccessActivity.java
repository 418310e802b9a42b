/*
 * Confirmation screen shown after registration, with two ways out: the auth button opens
 * AuthActivity and closes this screen, while the back text returns to MainActivity.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.base.activity.BaseActivity;

public class SignUpSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn_auth, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_auth:
                startNewActivity(AuthActivity.class);
                finish();
                break;
            case R.id.tv_back:
                returnMain();
                break;
        }
    }

    /**
     * If AppManager already has MainActivity open, it returns to that instance; otherwise it
     * starts a new MainActivity and finishes this screen.
     */
    private void returnMain() {
        if (AppManager.getAppManager().isOpenActivity(MainActivity.class)) {
            AppManager.getAppManager().returnToActivity( MainActivity.class);
        } else {
            startNewActivity(MainActivity.class);
            finish();
        }
    }

}

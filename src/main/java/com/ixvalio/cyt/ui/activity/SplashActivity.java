/*
 * Launch screen that shows a stored image if a path is saved, waits one second, then finishes and
 * opens either AdActivity or MainActivity. AdActivity is chosen when AdRealm reports an ad and
 * MainActivity otherwise. The Realm opened in initView is read by the delayed Runnable. onDestroy
 * removes that Runnable and then closes the Realm.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.db.AdRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.SPUtils;

import io.realm.Realm;

public class SplashActivity extends BaseActivity {
    private Realm realm;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivIcon = this.findViewById(R.id.iv_icon);
        View mLlRoot = findViewById(R.id.ll_root);
        String mImgPath = SPUtils.getSharedStringData(mContext, "sp_open_img");
        // The image area keeps its layout visibility unless SPUtils holds a non-empty path under
        // sp_open_img.
        if (!TextUtils.isEmpty(mImgPath)) {
            mLlRoot.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayRoundSplash(mContext, ivIcon, mImgPath);
        }
        realm = Realm.getInstance(RealmConfig.getInstance());
        handler = new Handler();
        // The delay is 1000 ms, and the Runnable is kept in a field so that onDestroy can cancel
        // it.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (!AdRealm.getInstance().isAdExist(realm)) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, AdActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending navigation if the screen is destroyed within that second, so the
        // Runnable never reads the Realm after the next line closes it.
        handler.removeCallbacks(runnable);
        realm.close();
    }
}

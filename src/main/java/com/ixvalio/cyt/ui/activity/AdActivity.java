/*
 * Runs the splash ad: initView reads the stored ads from Realm, shows the first one's image and
 * starts a countdown that rewrites the skip label each second. Every exit, whether countdown end,
 * skip tap or ad tap, goes through open, which cancels the timer, starts MainActivity alone or
 * with the goods page stacked above it, and finishes. onDestroy cancels the timer too, so it
 * cannot fire once the activity is gone.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AdBean;
import com.ixvalio.cyt.db.AdRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.SPUtils;

import io.realm.Realm;

import java.util.List;

/**
 * Open-screen ad: shows the first ad HomeFragment stored in Realm for the number of seconds the
 * config "ad_show_second" gave (SP sp_open_img_time, 3 if unset), with a skip button, then opens
 * MainActivity. A goods ad (type "1") opens the goods page on top of MainActivity when tapped.
 */
public class AdActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    private CountDownTimer timer;
    private AdBean ad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Realm realm = Realm.getInstance(RealmConfig.getInstance());
        List<AdBean> ads = AdRealm.getInstance().getAd(realm);
        realm.close();
        // With no stored ad the screen leaves at once for MainActivity, no timer is created and ad
        // stays null.
        if (ads.isEmpty()) {
            open(null);
            return;
        }
        ad = ads.get(0);
        ImageLoadUtils.display(mContext, mIvAd, ad.getImg());
        int seconds;
        try {
            // trim drops spaces around the stored text; an empty or non-numeric value throws
            // NumberFormatException and falls back to 3.
            seconds = Integer.parseInt(SPUtils.getSharedStringData(mContext, "sp_open_img_time").trim());
        } catch (NumberFormatException e) {
            seconds = 3;
        }
        // Zero or a negative count would end the countdown at once, so it is replaced by 3 as
        // well.
        if (seconds <= 0) {
            seconds = 3;
        }
        mTvSkip.setText(getString(R.string.act_skip, seconds));
        // Total time is seconds * 1000 ms with a tick each 1000 ms; the long literal keeps the
        // product in long.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up to whole seconds, e.g. 2,400 ms gives (2,400 + 999) /
                // 1000 = 3, so the label never shows 0 while time remains.
                mTvSkip.setText(getString(R.string.act_skip, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                open(null);
            }
        }.start();
    }

    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Only a type "1" ad reacts to a tap; for other types the tap does nothing and the
                // countdown goes on.
                if (TextUtils.equals(ad.getType(), "1")) {
                    Intent goods = new Intent(mContext, GoodsDetailsActivity.class);
                    goods.putExtra("key_id", ad.getGoodsId());
                    goods.putExtra("goodsType", ad.getGoodsType());
                    open(goods);
                }
                break;
            case R.id.tv_skip:
                open(null);
                break;
        }
    }

    /**
     * Leaves for MainActivity (with the goods page on top when given); runs at most once.
     */
    private void open(Intent goods) {
        // isFinishing is true once finish has run, so a later tick or tap cannot start
        // MainActivity a second time.
        if (isFinishing()) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        Intent main = new Intent(mContext, MainActivity.class);
        if (goods == null) {
            startActivity(main);
        } else {
            // startActivities builds a back stack: the goods page shows first, and Back from it
            // returns to MainActivity instead of leaving the app.
            startActivities(new Intent[]{main, goods});
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here covers leaving by routes other than open, such as the back key, so
        // onFinish cannot start MainActivity afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }
}

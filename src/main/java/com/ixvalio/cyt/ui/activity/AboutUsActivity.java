package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.AppUtils;

/**
 * About screen from Settings: the app version, the version history (FeaturesActivity) and the
 * "about us" text (TextActivity key_type 2).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        NormalTitleBar ntb = findViewById(R.id.ntb);
        ntb.setTitleText(getString(R.string.act_about_title));
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.act_version, AppUtils.getAppVersionName(mContext)));
        findViewById(R.id.tv_features).setOnClickListener(v -> startNewActivity(FeaturesActivity.class));
        findViewById(R.id.tv_about_us).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", 2);
            startNewActivity(TextActivity.class, bundle);
        });
    }
}

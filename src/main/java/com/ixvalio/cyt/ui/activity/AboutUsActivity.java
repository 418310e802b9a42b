/*
 * Shows the app's version and links to two other screens; initView relies on the views already
 * being bound, then fills the title and the version line.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.AppUtils;

/**
 * About screen from Settings: the app version, the version history (FeaturesActivity) and the
 * "about us" text (TextActivity key_type 2).
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(getString(R.string.act_about_title));
        // The version name from AppUtils fills the placeholder of the act_version string, e.g.
        // "1.2.0".
        mTvVersion.setText(getString(R.string.act_version, AppUtils.getAppVersionName(mContext)));
    }

    /**
     * One handler serves both rows and tells them apart by view id, so a new clickable row needs
     * its id here and a case below.
     */
    @OnClick({R.id.tv_features, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_features:
                startNewActivity(FeaturesActivity.class);
                break;
            case R.id.tv_about_us:
                Bundle bundle = new Bundle();
                // TextActivity reads key_type from the bundle to choose which text it shows, 2
                // here.
                bundle.putInt("key_type", 2);
                startNewActivity(TextActivity.class, bundle);
                break;
        }
    }
}

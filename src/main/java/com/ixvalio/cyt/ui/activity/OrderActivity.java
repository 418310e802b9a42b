/*
 * Shows orders in a ViewPager filled by VpOrderAdapter, with the TabLayout linked to it, and opens
 * on the tab index passed as "key_position". It also opens one Realm instance with the shared
 * RealmConfig for the activity's lifetime. getRealm exposes that instance, and onDestroy closes
 * it, so it must not be used after the activity is destroyed.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.ui.adapter.VpOrderAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;

    private Realm realm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("订单列表");
        realm = Realm.getInstance(RealmConfig.getInstance());
        Bundle extras = getIntent().getExtras();
        mVp.setAdapter(new VpOrderAdapter(getSupportFragmentManager()));
        // The tabs are linked before the position is set, so the selected tab follows the page
        // chosen below.
        mTab.setupWithViewPager(mVp);
        if(extras!=null){
            int position=extras.getInt("key_position");
            // A missing "key_position" gives 0 from getInt, which selects the first page.
            mVp.setCurrentItem(position);
        }
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}

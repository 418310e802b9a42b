/*
 * Shows a titled screen whose pages come from VpIntegralListAdapter, with the TabLayout linked to
 * the ViewPager so tabs and pages stay in step.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.ui.adapter.VpIntegralListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.google.android.material.tabs.TabLayout;

public class IntegralListActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar       mNtb;
    @BindView(R.id.tab)
    TabLayout            mTab;
    @BindView(R.id.vp)
    ViewPager            mVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("积分明细");
        mVp.setAdapter(new VpIntegralListAdapter(getSupportFragmentManager()));
        // Builds one tab per adapter page, labelled with the adapter's page titles, and keeps the
        // selected tab and the pager position in step.
        mTab.setupWithViewPager(mVp);

    }



}

package com.ixvalio.cyt.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvalio.cyt.ui.fragment.OrderListFragment;

/**
 * Order list pages by state; the position is what OrderListFragment maps to its query
 * (0 all, 1 to confirm, 2 to deliver, 3 shipped, 4 finished, 5 cancelled).
 */
public class VpOrderAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "待确认", "待发货", "已发货", "已完成", "已取消"};

    public VpOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

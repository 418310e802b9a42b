/*
 * Feeds a two-page pager of points history lists. The page position is also the record type handed
 * to IntegralListFragment, so the order of TITLES must follow that numbering.
 */
package com.ixvalio.cyt.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvalio.cyt.ui.fragment.IntegralListFragment;

/**
 * Points history pages: points earned (record type 0) and points spent (type 1).
 */
public class VpIntegralListAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"获得积分", "消耗积分"};

    public VpIntegralListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 or 1 goes straight through as the record type of the new page.
        return IntegralListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows TITLES, so any added title adds a page whose position is sent as
        // a new record type.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

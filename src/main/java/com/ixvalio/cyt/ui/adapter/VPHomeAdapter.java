package com.ixvalio.cyt.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvalio.cyt.ui.fragment.HomeListFragment;

/**
 * Home screen goods pages, one per top category; each page lists the goods of its category id.
 */
public class VPHomeAdapter extends FragmentPagerAdapter {
    private static final int[] IDS = {1, 2, 3};
    private static final String[] TITLES = {"药品", "医疗器械", "保健食品"};

    public VPHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeListFragment.newInstance(IDS[position]);
    }

    @Override
    public int getCount() {
        return IDS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

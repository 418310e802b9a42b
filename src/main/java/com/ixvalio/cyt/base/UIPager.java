/*
 * Pairs each main tab's title with the fragment class it shows, and inflates that tab's header
 * view; declaration order is the tab order.
 */
package com.ixvalio.cyt.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.fragment.CartFragment;
import com.ixvalio.cyt.ui.fragment.CheckFragment;
import com.ixvalio.cyt.ui.fragment.ClassifyFragment;
import com.ixvalio.cyt.ui.fragment.HomeFragment;
import com.ixvalio.cyt.ui.fragment.MineFragment;

/**
 * The main tabs, in MainActivity's index order.
 */
public enum UIPager {
    HOME("首页", HomeFragment.class),
    CLASSIFY("分类", ClassifyFragment.class),
    CHECK("尿检", CheckFragment.class),
    CART("询价清单", CartFragment.class),
    MINE("我的", MineFragment.class);

    private final String title;
    private final Class<?> pager;

    UIPager(String title, Class<?> pager) {
        this.title = title;
        this.pager = pager;
    }

    public View getTabView(Context context) {
        // Inflated without a parent, so the view comes back detached and the caller adds it to its
        // tab bar.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_item, null);
        ((TextView) view.findViewById(R.id.tv_tab)).setText(title);
        return view;
    }

    public Class<?> getPager() {
        return pager;
    }
}

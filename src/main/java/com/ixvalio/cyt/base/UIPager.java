package com.ixvalio.cyt.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(0x2e, 0x7d, 0x32), Color.DKGRAY}));
        return view;
    }

    public Class<?> getPager() {
        return pager;
    }
}

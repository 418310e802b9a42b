/*
 * Swaps fragments into an activity container as the TabHost's tabs change. setup must run before
 * addTab, because addTab uses the stored manager and context. Each tab keeps its fragment in a
 * TabInfo. On a switch the previous tab's fragment is detached, and the new tab's fragment is
 * either attached again or created, so a fragment instance lives on across switches. The outside
 * listener is kept apart and is told only after the swap.
 */
package com.ixvalio.cyt.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments shown in a container of the activity.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    /**
     * Tab whose fragment is attached now; it stays null until the first change.
     */
    private TabInfo lastTab;
    private OnTabChangeListener onTabChangeListener;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /**
     * The host listens to itself, so an outside listener is stored here and called from
     * onTabChanged rather than replacing that registration.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost needs content for each tab; an empty, zero-size view fills that need while the
        // real page is the fragment in the container.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View view = new View(context);
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Picks up a fragment the manager still holds under this tag, such as after the activity
        // is recreated, so it gets attached and not added a second time.
        info.fragment = manager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Selecting the tab that is already current leaves the fragments as they are, but the
        // listener is still told.
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction ft = manager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab.fragment == null) {
                // Created by class name through the manager's fragment factory, then given the
                // tab's arguments before it is added under the tab's tag.
                newTab.fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
            lastTab = newTab;
            // Commits at once so the fragment is in place before the listener runs; allowing state
            // loss means a change after state is saved does not throw.
            ft.commitNowAllowingStateLoss();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}

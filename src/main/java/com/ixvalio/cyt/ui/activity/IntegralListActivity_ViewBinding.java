/*
 * Links IntegralListActivity's title bar, tab strip and pager fields to views found by id, and
 * clears them again on unbind. A missing or wrongly typed view fails at bind time with a message
 * naming the field.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.google.android.material.tabs.TabLayout;

public class IntegralListActivity_ViewBinding implements Unbinder {
    private IntegralListActivity target;

    @UiThread
    public IntegralListActivity_ViewBinding(IntegralListActivity target) {
        // Searches the activity's whole window decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralListActivity_ViewBinding(IntegralListActivity target, View source) {
        this.target = target;

        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralListActivity target = this.target;
        // A second unbind is rejected rather than ignored; the target reference is dropped before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNtb = null;
        target.mTab = null;
        target.mVp = null;
    }
}

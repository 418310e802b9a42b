/*
 * Connects LogisticsActivity's annotated fields to views. The one-argument constructor searches
 * the window's decor view and the two-argument one searches a given root; each field is looked up
 * by id and, for typed fields, cast to its declared class. unbind nulls every field and the stored
 * target, so this object and the activity no longer hold the views.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field when the id is missing or the
        // view has another type, so a layout change fails here rather than as a later null.
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        // The dots and lines are declared as plain View, so they are found without any cast.
        target.mDot1 = Utils.findRequiredView(source, R.id.dot1, "field 'mDot1'");
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mDot2 = Utils.findRequiredView(source, R.id.dot2, "field 'mDot2'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mDot3 = Utils.findRequiredView(source, R.id.dot3, "field 'mDot3'");
        target.mTvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'mTvStartCity'", TextView.class);
        target.mTvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'mTvEndCity'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LogisticsActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNtb = null;
        target.mTvBusiness = null;
        target.mTvId = null;
        target.mTvTel = null;
        target.mDot1 = null;
        target.mLine1 = null;
        target.mDot2 = null;
        target.mLine2 = null;
        target.mDot3 = null;
        target.mTvStartCity = null;
        target.mTvEndCity = null;
        target.mRv = null;
    }
}

/*
 * Connects OrderDialogActivity to its views: the constructor finds each required view under
 * source, assigns the four annotated fields and attaches click listeners to five ids that all
 * forward to onViewClicked. unbind reverses this once, clearing the fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class OrderDialogActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private OrderDialogActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener, including btn_sure, iv_close,
     * ll_root and iv_enter, which have no field on the activity.
     */
    private View tvIdView;
    private View btnSureView;
    private View ivCloseView;
    private View llRootView;
    private View ivEnterView;

    public OrderDialogActivity_ViewBinding(OrderDialogActivity target)
    {
        // With no source given, the lookup covers the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDialogActivity_ViewBinding(final OrderDialogActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the text names the field and method for
        // that error. tv_id is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onViewClicked'");
        target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", TextView.class);
        tvIdView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step for views that need no
        // listener.
        target.mRvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'mRvChild'", RecyclerView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onViewClicked'");
        llRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_enter, "method 'onViewClicked'");
        ivEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        OrderDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvId = null;
        target.mRvChild = null;
        target.mTvPrice = null;
        target.mLlList = null;

        // Removing the listeners means the views no longer call back into the cleared target.
        tvIdView.setOnClickListener(null);
        tvIdView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        llRootView.setOnClickListener(null);
        llRootView = null;
        ivEnterView.setOnClickListener(null);
        ivEnterView = null;
    }
}

/*
 * Binds MessageActivity's title bar and two entry layouts by id, and routes clicks on both layouts
 * to onViewClicked. The clickable views are also kept in this object so that unbind can detach
 * their listeners as well as clear the activity's fields.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Held here because unbind nulls the activity's fields first and still needs these views to
     * remove the listeners.
     */
    private View mLlTradeView;
    private View mLlGoodsView;

    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_trade, "field 'mLlTrade' and method 'onViewClicked'");
        target.mLlTrade = Utils.castView(view, R.id.ll_trade, "field 'mLlTrade'", LinearLayout.class);
        mLlTradeView = view;
        // ButterKnife's debouncing listener ignores a repeat tap that arrives before its posted
        // re-enable runs, so a quick double tap opens the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goods, "field 'mLlGoods' and method 'onViewClicked'");
        target.mLlGoods = Utils.castView(view, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
        mLlGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNtb = null;
        target.mLlTrade = null;
        target.mLlGoods = null;

        mLlTradeView.setOnClickListener(null);
        mLlTradeView = null;
        mLlGoodsView.setOnClickListener(null);
        mLlGoodsView = null;
    }
}

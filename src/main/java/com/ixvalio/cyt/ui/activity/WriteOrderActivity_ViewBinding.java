/*
 * Connects WriteOrderActivity's annotated fields to views found by id in a source view, and sends
 * clicks on the confirm button, the address block and the address icon to onViewClicked. The
 * constructor fills every field at once and keeps the three clickable views so that unbind can
 * remove their listeners. unbind clears the target's fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class WriteOrderActivity_ViewBinding implements Unbinder {
    private WriteOrderActivity target;

    private View btnSureView;
    private View llAddressView;
    private View ivAddressView;

    public WriteOrderActivity_ViewBinding(WriteOrderActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WriteOrderActivity_ViewBinding(final WriteOrderActivity target, View source) {
        this.target = target;

        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        // The findRequired calls fail when the id is absent from the layout, naming the field and
        // method in the message.
        View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
        btnSureView = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one already
        // handled, which keeps a quick double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onViewClicked'");
        target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_address, "field 'mIvAddress' and method 'onViewClicked'");
        target.mIvAddress = Utils.castView(view, R.id.iv_address, "field 'mIvAddress'", ImageView.class);
        ivAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        WriteOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mNtb = null;
        target.mRv = null;
        target.mTvTotalPrice = null;
        target.mBtnSure = null;
        target.mLlAddress = null;
        target.mIvAddress = null;
        target.mTvName = null;
        target.mTvTel = null;
        target.mTvAddress = null;

        // These kept references are the only route back to the clicked views once the target's
        // fields are nulled, so the listeners are removed through them.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        ivAddressView.setOnClickListener(null);
        ivAddressView = null;
    }
}

/*
 * Assigns the select screen's title bar and list to its fields and routes taps on the add-address
 * button to onViewClicked. The one-argument constructor searches the window's decor view; the
 * two-argument one searches the given root. unbind clears both fields and removes the button's
 * listener, and throws IllegalStateException if called a second time.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class AddressSelectActivity_ViewBinding implements Unbinder {
    private AddressSelectActivity target;

    private View btnAddAddressView;

    public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
        this.target = target;

        View view;
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // This lookup checks only that the view exists, since it is used just for its click
        // listener; the quoted text names the method in the error.
        view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
        // The button is kept so unbind can detach its listener later.
        btnAddAddressView = view;
        // The debouncing listener drops repeat taps that arrive close together, so one tap opens
        // only one add-address screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddressSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNtb = null;
        target.mRv = null;

        // Removing the listener stops a late tap from calling onViewClicked on an activity whose
        // bindings are gone.
        btnAddAddressView.setOnClickListener(null);
        btnAddAddressView = null;
    }
}

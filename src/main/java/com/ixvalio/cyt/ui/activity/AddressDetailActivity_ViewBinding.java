/*
 * Looks up the address-detail screen's title bar and five text views and assigns them to the
 * activity's fields, then clears them again in unbind. The one-argument constructor searches the
 * window's decor view; the two-argument one searches any given root. unbind nulls the stored
 * target first, so a second call throws IllegalStateException.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class AddressDetailActivity_ViewBinding implements Unbinder {
    private AddressDetailActivity target;

    public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
        // Searching from the decor view covers every view in the window, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddressDetailActivity_ViewBinding(AddressDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the given class; the quoted
        // text names the field in that error.
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.mNtb = null;
        target.tvName = null;
        target.tvTel = null;
        target.tvCity = null;
        target.tvAddress = null;
        target.tvCall = null;
    }
}

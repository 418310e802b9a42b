/*
 * Shows an AddressSelector's view as a dialog pinned to the bottom of the screen. The dialog spans
 * the full width and takes a fixed height from a dimension resource. Each constructor stores the
 * selector before calling init, because init reads the selector's view. The address listener is
 * passed straight through to the selector.
 */
package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.pickcity.AddressSelector;
import com.ixvalio.cyt.ui.view.pickcity.OnAddressSelectedListener;
import com.ixvalio.cyt.uils.AppUtils;

public class BottomDialog extends Dialog {

    private AddressSelector selector;

    public BottomDialog(Context context, AddressSelector selector) {
        super(context, R.style.bottom_dialog);
        this.selector = selector;
        init(context);
    }

    public BottomDialog(Context context, int themeResId, AddressSelector selector) {
        super(context, themeResId);
        this.selector = selector;
        init(context);
    }

    public BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, AddressSelector selector) {
        super(context, cancelable, cancelListener);
        this.selector = selector;
        init(context);
    }

    /**
     * Runs from every constructor, so the content and window size are set before the dialog is
     * shown. The selector must be non-null by this point.
     */
    private void init(Context context) {

        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = AppUtils.getDimension2Int(R.dimen.dp_255);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.selector.setOnAddressSelectedListener(onAddressSelectedListener);
    }
}

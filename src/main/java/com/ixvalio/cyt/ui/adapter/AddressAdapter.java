/*
 * Binds saved addresses to list rows, showing the name, a masked phone number and the region plus
 * street, with a checkbox that marks the default address. checkPos remembers the default row. When
 * the user ticks another row, the adapter reports that position to the listener, clears def on the
 * old default, redraws it and moves checkPos to the new row. Edit opens AddressAddActivity with
 * the bean. Delete is refused for the default address; otherwise it is reported to the listener,
 * which does the actual removal.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.ui.activity.AddressAddActivity;
import com.ixvalio.cyt.uils.ToastUtils;

public class AddressAdapter extends CommonRecycleViewAdapter<AddressBean> {

    /**
     * Position of the current default row, or -1 until a default row has been bound or clicked.
     */
    private int checkPos = -1;

    private onAddressEditListener listener;

    public AddressAdapter(Context context, int layoutId, onAddressEditListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final AddressBean bean, final int position) {

        // Masks the middle four digits of an eleven-digit run, so "13812345678" becomes
        // "138****5678". A number that does not match keeps all its digits.
        final String phone = bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        final int def = bean.getDef();
        CheckBox cb = helper.getView(R.id.cb);
        if (def == 1) {
            checkPos = position;
        }
        cb.setChecked(def == 1);
        // The default row's checkbox is disabled, so it cannot be unticked. The default only moves
        // when another row is ticked.
        cb.setEnabled(def == 0);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCbClick(position);
                // Only the old row's flag is cleared here. The new row's def is not set to 1 in
                // this adapter, so the listener must update it.
                if (checkPos != -1) {
                    get(checkPos).setDef(0);
                }
                notifyItemChanged(checkPos);
                checkPos = position;
            }
        });
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_tel, phone)
                .setText(R.id.tv_address, bean.getRegionStr() + bean.getAddress())
                .setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddressAddActivity.class);
                        intent.putExtra("key_bean", bean);
                        mContext.startActivity(intent);
                    }
                }).setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // def was captured when the row was bound, so the check uses the value from the
                // last bind.
                if (def == 1) {
                    ToastUtils.showShort("默认地址不能删除");
                    return;
                }
                listener.onDeleteClick(position);
            }
        });
    }

    public interface onAddressEditListener {
        void onDeleteClick(int position);

        void onCbClick(int position);
    }
}

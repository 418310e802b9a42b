/*
 * Binds addresses for a selection list, showing a masked phone number and a checkbox that is
 * ticked only on the default entry. Ticking an unchecked box clears def on the row at checkPos,
 * redraws that row, moves checkPos to the clicked row and then reports the position to the
 * listener. The edit icon opens AddressAddActivity with the bean. This adapter has no delete
 * action.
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

public class AddressSelectAdapter extends CommonRecycleViewAdapter<AddressBean> {

    /**
     * Starts at 0, not -1, so before any default row is bound it points at the first row.
     */
    private int checkPos;

    private onAddressEditListener listener;

    public AddressSelectAdapter(Context context, int layoutId, onAddressEditListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final AddressBean bean, final int position) {

        final String phone = bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        final int def = bean.getDef();
        CheckBox cb = helper.getView(R.id.cb);
        if (def == 1) {
            checkPos = position;
        }
        cb.setChecked(def == 1);
        // Only non-default rows can be clicked, so every click moves the selection to a different
        // row.
        cb.setEnabled(def == 0);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get(checkPos).setDef(0);
                notifyItemChanged(checkPos);
                checkPos = position;
                // The listener is called after the local state is updated, so by then the previous
                // default row already has def 0.
                listener.onCbClick(position);
            }
        });
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_tel, phone)
                .setText(R.id.tv_address, bean.getRegionStr() + bean.getAddress())
                .setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddressAddActivity.class);
                        intent.putExtra("key_bean", bean);
                        mContext.startActivity(intent);
                    }
                });
    }

    public interface onAddressEditListener {
        void onCbClick(int position);
    }
}

/*
 * Shows the category list. The row at lastPos is highlighted with a visible tab and the accent
 * text color, and all other rows use black text. Clicking a different row moves lastPos, passes
 * that position to the listener and redraws every row so that only the new row is highlighted.
 * Clicking the row that is already selected does nothing.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CategoryBean;
import com.ixvalio.cyt.uils.AppUtils;

public class ClassifyListAdapter extends CommonRecycleViewAdapter<CategoryBean> {

    private final onLeftItemClickListener listener;

    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    private int lastPos = 0;

    public ClassifyListAdapter(Context context, int layoutId, onLeftItemClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, CategoryBean bean, final int position) {
        helper.setText(R.id.tv_classify, bean.getName())
                .setVisible(R.id.tab, lastPos == position)
                .setTextColor(R.id.tv_classify, AppUtils.getColor(lastPos == position ? R.color.colorAccent : R.color.text_black));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time. Each change is followed by a full redraw,
                // which rebinds every row and keeps those captured positions current.
                if (position != lastPos) {
                    lastPos = position;
                    listener.onClick(position);
                    notifyDataSetChanged();
                }

            }
        });
    }

    public interface onLeftItemClickListener {
        void onClick(int position);
    }
}

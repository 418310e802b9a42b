/*
 * Renders a list of LogisticsInfoBean entries, supplied at construction, as a vertical timeline in
 * which each row shows its text and time.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.LogisticsInfoBean;

import java.util.List;

public class LogisticsListAdapter extends CommonRecycleViewAdapter<LogisticsInfoBean> {
    public LogisticsListAdapter(Context context, int layoutId, List<LogisticsInfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolderHelper helper, LogisticsInfoBean bean, int position) {
        // The first row hides its connector line and gets a green dot; INVISIBLE keeps the line's
        // space so the rows stay aligned. Every later row shows the line and a gray dot.
        helper.getView(R.id.line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        helper.setBackgroundRes(R.id.dot, position == 0 ? R.drawable.shape_circle_green : R.drawable.shape_circle_gray)
                .setText(R.id.tv_text, bean.getDesc())
                .setText(R.id.tv_time, bean.getTime());
    }
}

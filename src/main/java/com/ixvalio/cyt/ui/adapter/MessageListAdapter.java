/*
 * Binds each MessageBean to a row showing its content, a dot marker and the creation date.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.MessageBean;
import com.ixvalio.cyt.uils.TimeUtils;

import java.text.SimpleDateFormat;

public class MessageListAdapter extends CommonRecycleViewAdapter<MessageBean> {
    public MessageListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, MessageBean bean, int position) {
        // A new yyyy-MM-dd formatter is made on each bind, so the time shows only the day; the dot
        // is visible only for status 0.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        helper.setText(R.id.tv_msg, bean.getCont())
                .setVisible(R.id.dot, bean.getStatus() == 0)
                .setText(R.id.tv_time, TimeUtils.formatTimeStamp(bean.getCreateTime(), sf));
    }
}

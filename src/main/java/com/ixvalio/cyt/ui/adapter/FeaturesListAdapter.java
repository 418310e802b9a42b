/*
 * Binds each FeaturesBean row to its version code and to its creation timestamp formatted through
 * TimeUtils.formatTimeStamp, with no click handling.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.FeaturesBean;
import com.ixvalio.cyt.uils.TimeUtils;

public class FeaturesListAdapter extends CommonRecycleViewAdapter<FeaturesBean> {
    public FeaturesListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, FeaturesBean bean, int position) {
        helper.setText(R.id.tv_version, bean.getVerCode())
                .setText(R.id.tv_time, TimeUtils.formatTimeStamp(bean.getCreateTime()));

    }
}

/*
 * Binds each result detail item to a grid cell that holds an indicator image, a value text and a
 * name text. The image background depends on the detail status. The base adapter calls convert
 * once for each position it shows.
 */
package com.ixvalio.cyt.ui.adapter.part;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.PartResultData;

import java.util.List;

/**
 * 检查结果列表
 */
public class CheckResultGridAdapter extends CommonRecycleViewAdapter<PartResultData.Data.DetailData> {

    Activity activity;

    public CheckResultGridAdapter(Activity activity, int layoutId, List<PartResultData.Data.DetailData> data) {
        super(activity, layoutId, data);
        this.activity=activity;
    }

    @Override
    public void convert(ViewHolderHelper helper, PartResultData.Data.DetailData itemData, int position) {

        ImageView ivImg = helper.getView(R.id.iv_item_check_result_grid);
        TextView tvValue = helper.getView(R.id.tv_item_check_result_grid_value);
        TextView tvName = helper.getView(R.id.tv_item_check_result_grid_name);

        String status = itemData.getRecord_detail_status();

        // Only the exact string "0" selects the first background. Any other status string, empty
        // included, selects the second.
        if(status.equals("0")){
            ivImg.setBackgroundResource(R.drawable.shape_oval_green);
        }else {
            ivImg.setBackgroundResource(R.drawable.shape_oval_orange);
        }

        String value = itemData.getRecord_detail_value();
        String name = itemData.getCname();


        // Empty or null strings show "-" instead, so a missing value and a missing name render the
        // same placeholder.
        tvValue.setText(TextUtils.isEmpty(value)?"-":value);
        tvName.setText(!TextUtils.isEmpty(name)?name:"-");
    }


}

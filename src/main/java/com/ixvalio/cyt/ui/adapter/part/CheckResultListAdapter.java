/*
 * Binds each result detail item to a table row of name, unit, value and reference range. The value
 * is colored by status, and row backgrounds alternate by position. Each text falls back to "-"
 * when its field is empty or null.
 */
package com.ixvalio.cyt.ui.adapter.part;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.PartResultData;

import java.util.List;

/**
 * 检查结果列表
 */
public class CheckResultListAdapter extends CommonRecycleViewAdapter<PartResultData.Data.DetailData> {

    Activity activity;

    public CheckResultListAdapter(Activity activity, int layoutId, List<PartResultData.Data.DetailData> data) {
        super(activity, layoutId, data);
        this.activity=activity;
    }

    @Override
    public void convert(ViewHolderHelper helper, PartResultData.Data.DetailData itemData, int position) {

        TextView tvName = helper.getView(R.id.tv_item_check_result_list_name);
        TextView tvUnit = helper.getView(R.id.tv_item_check_result_list_unit);
        TextView tvValue = helper.getView(R.id.tv_item_check_result_list_value);
        TextView tvRange = helper.getView(R.id.tv_item_check_result_list_range);


        // status only drives the value's text color below; the other four fields are shown as
        // plain text.
        String status = itemData.getRecord_detail_status();
        String value = itemData.getRecord_detail_value();
        String unit = itemData.getUnit();
        String name = itemData.getCname();
        String range = itemData.getStandard_value();

        tvValue.setText(TextUtils.isEmpty(value)?"-":value);
        //异常数据做高亮处理
        if(status.equals("0")){
            // Only the exact string "0" gets the first color; any other status string, empty
            // included, gets the second.
            tvValue.setTextColor(Color.parseColor("#42bd41"));
        }else {
             tvValue.setTextColor(Color.parseColor("#f2b940"));
        }


        tvUnit.setText(TextUtils.isEmpty(unit)?"-":unit);
        tvName.setText(TextUtils.isEmpty(name)?"-":name);
        tvRange.setText(!TextUtils.isEmpty(range)?range:"-");

        // Odd positions take the first background and even positions the second, so rows 0, 2 and
        // 4 share one shade while rows 1, 3 and 5 share the other. Both branches set a color
        // because a recycled row view would otherwise keep the color from its previous position.
        if(position%2==1){
            helper.getConvertView().setBackgroundColor(Color.parseColor("#fafafa"));
        }else {
            helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

}

/*
 * Binds each history record to a row with a status icon, a summary title and the creation time.
 * The integer result picks the icon and the title color. The comma-separated resultDescribe text
 * builds the title itself.
 */
package com.ixvalio.cyt.ui.adapter.part;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.HistoryRecordData;

import java.util.List;

/**
 * 检查结果 历史记录
 */
public class HistoryRecordAdapter extends CommonRecycleViewAdapter<HistoryRecordData> {

    Activity activity;

    public HistoryRecordAdapter(Activity activity, int layoutId, List<HistoryRecordData> data) {
        super(activity, layoutId, data);
        this.activity=activity;
    }

    @Override
    public void convert(ViewHolderHelper helper, HistoryRecordData itemData, int position) {

        ImageView ivImg = helper.getView(R.id.iv_item_history_record_img);
        TextView tvTitle = helper.getView(R.id.tv_item_history_record_title);
        TextView tvTime = helper.getView(R.id.tv_item_history_record_time);

        /* result 为 0 表示正常，否则显示异常图标和高亮标题 */
        int result = itemData.getResult();
        // Both branches set the icon and the color, since a recycled row view would otherwise keep
        // what its last record set.
        if(result==0){
            ivImg.setBackgroundResource(R.mipmap.icon_check_ok);
            tvTitle.setTextColor(Color.parseColor("#191919"));
        }else {
            ivImg.setBackgroundResource(R.mipmap.icon_check_warning);
            tvTitle.setTextColor(Color.parseColor("#f2b942"));
        }


        /*
        * resultDescribe 为逗号分隔的异常项
        * 为空时显示全部正常，超过三项时只显示前三项
        * */

        String resultDescribe = itemData.getResultDescribe();
        if(TextUtils.isEmpty(resultDescribe)){
            // This fixed text, meaning every result is normal, is shown when no abnormal items are
            // listed.
            tvTitle.setText("检查结果均为正常");
        }else {
            String items[] = resultDescribe.split(",");
            // Up to three items print the original string unchanged plus the suffix, so "A,B,C"
            // gives "A,B,C异常". "A,B,C,D" splits into four items and gives "A,B,C等异常".
            if (items.length <4) {
                tvTitle.setText(resultDescribe+"异常");
            }else {
                tvTitle.setText(items[0]+","+items[1]+","+items[2]+"等异常");
            }
        }
        String time = itemData.getCreateTime();
        // createTime is displayed exactly as received, without reformatting.
        tvTime.setText(time);
    }


}

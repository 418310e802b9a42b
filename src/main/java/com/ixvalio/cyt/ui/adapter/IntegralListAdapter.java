/*
 * Binds each PointBean to a row of points history: a label chosen by the rule type, the formatted
 * creation time, the signed point amount in a colour and the description.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.PointBean;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.TimeUtils;

public class IntegralListAdapter extends CommonRecycleViewAdapter<PointBean> {

    public IntegralListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, PointBean bean, int position) {
        String name = "";
        // Rule types 1 to 12 each map to a fixed label; any other value leaves the name empty.
        switch (bean.getRuleType()) {
            case 1:
                name = "注册";
                break;
            case 2:
                name = "认证";
                break;
            case 3:
                name = "新人签到";
                break;
            case 4:
                name = "每日签到";
                break;
            case 5:
                name = "浏览商品";
                break;
            case 6:
                name = "收藏商品";
                break;
            case 7:
                name = "取消收藏商品";
                break;
            case 8:
                name = "消费";
                break;
            case 9:
                name = "完善信息";
                break;
            case 10:
                name = "积分兑换";
                break;
            case 11:
                name = "平台赠送";
                break;
            case 12:
                name = "平台扣减";
                break;
        }
        // Type 0 counts as a gain and shows "+" in colorAccent. Every other type is a deduction
        // and shows "-" in cFE0034; for example type 1 with 20 points reads "-20".
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_time, TimeUtils.formatTimeStamp(bean.getCreateTime()))
                .setText(R.id.tv_num, (bean.getType() == 0 ? "+" : "-") + bean.getPoints())
                .setTextColor(R.id.tv_num, AppUtils.getColor(bean.getType() == 0 ? R.color.colorAccent : R.color.cFE0034))
                .setText(R.id.tv_desc, bean.getDesc());


    }
}

/*
 * Binds gift rows with an image, a name and a point cost. The button is styled as active or greyed
 * out according to the remaining count. A button tap is passed to the base adapter's item click
 * listener only for gifts that are still available.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GiftBean;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;

public class GiftListAdapter extends CommonRecycleViewAdapter<GiftBean> {
    public GiftListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, GiftBean bean, int position) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, iv_icon, bean.getImg());
        int color;
        int drawableRes;
        String btnText;
        boolean isExchange;
        // Any positive num counts as available; zero or a negative value switches the button to
        // the grey sold-out style.
        if (bean.getNum() > 0) {
            isExchange = true;
            drawableRes = R.drawable.shape_green;
            btnText = "兑换";
            // color holds a color resource id, which AppUtils.getColor resolves when the button's
            // text color is set.
            color = R.color.colorAccent;
        } else {
            isExchange = false;
            drawableRes = R.drawable.shape_gray2;
            btnText = "已兑完";
            color = R.color.text_hint;
        }
        Button btn = helper.getView(R.id.btn);
        btn.setBackgroundResource(drawableRes);
        btn.setTextColor(AppUtils.getColor(color));
        btn.setText(btnText);
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_integral, bean.getPoints() + "")
                .setOnClickListener(R.id.btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isExchange) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });

    }
}

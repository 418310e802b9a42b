/*
 * Builds rows for point-earning tasks from TaskBean, choosing the icon, title, description, button
 * text and button action from the bean's type. Each row starts from sign-in defaults, which types
 * 4 to 8 overwrite. Types 2 and 3 keep those defaults and pass sign-in taps to the supplied
 * onClickListener, while types 4 to 8 open an activity directly. The chosen values are applied in
 * one chained call at the end of convert, so each field is rewritten on every bind.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.TaskBean;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.UserInfoActivity;

public class EarnIntegralAdapter extends CommonRecycleViewAdapter<TaskBean> {

    /**
     * Receives sign-in taps from type 2 and 3 rows and must be non-null for those rows.
     */
    private onClickListener listener;

    public EarnIntegralAdapter(Context context, int layoutId, onClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, TaskBean bean, int position) {
        String points = bean.getPoints();
        // Reset to visible on every bind, because type 6 hides it and a recycled holder would
        // otherwise keep it hidden.
        helper.setVisible(R.id.iv_integral, true);

        int drawableRes = 0;
        String title = "";
        String desc = "";
        String btnText = "";
        View.OnClickListener clickListener = null;

        // Sign-in defaults: types 2 and 3 keep all three, and the default branch keeps only the
        // icon.
        drawableRes = R.mipmap.integral_icon_sign_in_default;
        btnText = "签到";
        desc = "签到得积分";

        switch (bean.getType()) {
            case 2:
                title = "新人签到";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code passed to the listener is not the bean type: type 2 sends 2 and
                        // type 3 sends 1.
                        listener.onClick(2);
                    }
                };
                break;
            case 3:
                title = "每日签到";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(1);
                    }
                };
                break;
            case 4:
                btnText = "去完成";
                desc = "完成认证得积分";
                drawableRes = R.mipmap.integral_icon_authentication_default;
                title = "认证";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AuthActivity.class);
                        mContext.startActivity(intent);
                    }
                };
                break;
            case 5:
                btnText = "去完成";
                desc = "首次上传头像、填写性别、生日得积分";
                drawableRes = R.mipmap.integral_icon_data_default;
                // Progress reads as num over top; for example, num 1 and top 3 give "(1/3)".
                title = "完善资料(" + bean.getNum() + "/" + bean.getTop() + ")";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        mContext.startActivity(intent);
                    }
                };
                break;
            case 6:
                btnText = "去完成";
                desc = "消费返积分";
                drawableRes = R.mipmap.integral_icon_consumption_default;
                // Replaces the points text with a percentage rate from getScale, so scale 5 shows
                // "5%", and hides the points icon.
                points = bean.getScale()+"%";
                helper.setVisible(R.id.iv_integral, false);
                title = "消费";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                        mContext.startActivity(intent);
                    }
                };

                break;
            case 7:
                btnText = "去完成";
                desc = "每天浏览商品得积分";
                drawableRes = R.mipmap.integral_icon_browse_default;
                title = "浏览商品(" + bean.getNum() + "/" + bean.getTop() + ")";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                        mContext.startActivity(intent);
                    }
                };
                break;
            case 8:
                btnText = "去完成";
                desc = "收藏商品得积分";
                drawableRes = R.mipmap.integral_icon_collection_default;
                title = "收藏商品(" + bean.getNum() + "/" + bean.getTop() + ")";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                        mContext.startActivity(intent);
                    }
                };
                break;
            // Unknown types get an empty title, description and button text and a null click
            // listener, so a recycled row carries no stale action. They still show the sign-in
            // icon and the bean's points.
            default:
                clickListener = null;
                btnText = "";
                desc = "";
                break;
        }

        helper.setImageResource(R.id.iv_icon, drawableRes)
                .setText(R.id.tv_text, title)
                .setText(R.id.tv_desc, desc)
                .setText(R.id.tv_integral, points)
                .setText(R.id.btn, btnText)
                .setOnClickListener(R.id.btn, clickListener);
    }

    /**
     * Callback that carries the sign-in code chosen in convert, not the task type.
     */
    public interface onClickListener {
        void onClick(int type);
    }
}

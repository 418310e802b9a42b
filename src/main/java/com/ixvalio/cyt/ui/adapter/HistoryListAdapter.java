/*
 * Binds locally stored history entries into a flat RecyclerView list and draws a date header only
 * above the first entry of each run of equal times. Edit mode shows checkboxes whose state is kept
 * on each bean, and setCheckAll flips all of them at once. The cart button checks the login and
 * authentication state read at construction. It then either adds the entry through CartRealm with
 * the adapter's Realm, or opens the login or authentication screen.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.db.CartRealm;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.view.RadiusBackgroundSpan;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.realm.Realm;

public class HistoryListAdapter extends CommonRecycleViewAdapter<LocaleHistoryBean> {

    private boolean isEdit = false;
    private boolean isAuth;
    private boolean isLogin;
    private onCheckBoxClickListener listener;
    /**
     * Realm instance supplied by the caller and passed to CartRealm on every cart tap; the adapter
     * never opens or closes it.
     */
    private Realm realm;

    public HistoryListAdapter(Context context, int layoutId, Realm realm, onCheckBoxClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
        isAuth = UserInfoUtils.isAuth();
        isLogin = UserInfoUtils.isLogin();
        this.realm = realm;
    }

    @Override
    public void convert(ViewHolderHelper holder, final LocaleHistoryBean bean, int position) {

        final CheckBox checkBox = holder.getView(R.id.cb);
        checkBox.setVisibility(isEdit?View.VISIBLE:View.GONE);
        if(bean.isCheck()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // A click listener fires only on user taps, so the setChecked calls above never write back
        // into the bean. The listener is called without a null check, so the one given to the
        // constructor must be non-null.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setCheck(checkBox.isChecked());
                listener.onClick(checkBox.isChecked());
            }
        });

        View ll_date  = holder.getView(R.id.ll_date);
        // Items with the same time must sit next to each other: times A, A, B show a header at
        // positions 0 and 2 only. Each header decision compares against the previous item in
        // mDatas, so it follows the current data order.
        if(position==0){
            ll_date.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_date,bean.getTime());
        }else if(position>0){
            String headerId = getHeaderId(position);

            if (headerId.equals(getHeaderId(position-1))){
                ll_date.setVisibility(View.GONE);
            }else{
                ll_date.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_date,bean.getTime());
            }
        }

        TextView tv_price = holder.getView(R.id.tv_price);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, iv_icon, bean.getImg());
        //价格
        if (!isLogin) {
            tv_price.setText("登录查看价格");
        } else {
            // Uses the same price layout as the history adapter: ".00" is appended when there is
            // no dot, and the 17dp span covers the digits between the currency sign and the dot,
            // so "8" renders as "¥8.00" with "8" enlarged.
            if (isAuth) {
                String mprice = bean.getPrice();
                int dot = mprice.indexOf(".");
                if (dot == -1) {
                    mprice += ".00";
                    dot = mprice.indexOf(".");
                }
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + mprice);
                builder.setSpan(new AbsoluteSizeSpan(17, true), 1, dot + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_price.setText(builder);
            } else {
                tv_price.setText("认证查看价格");
            }

        }
        //商品名称
        TextView tv_name = holder.getView(R.id.tv_name);
        String ztFlag = bean.getMtype();
        // An mtype of "0" shows the plain name. Any other value prefixes a two-character label,
        // and both spans cover indices 0 to 2 of the text: one gives the label a rounded coloured
        // background and the other sets it to 9dp.
        if (ztFlag.equals("0")) {
            tv_name.setText(bean.getName());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("自营 " + bean.getName());
            builder.setSpan(new RadiusBackgroundSpan(
                    AppUtils.getColor(R.color.cFE0034),
                    AppUtils.getColor(R.color.white),
                    AppUtils.getDimension2Int(R.dimen.dp_2)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_name.setText(builder);
        }

        //商品规格   // 限购
        holder.setText(R.id.tv_size, bean.getSkuName())
                .setText(R.id.tv_business, bean.getPropCJNC())
                .setText(R.id.tv_limit, "/ " + bean.getBuyNum() + "件起订")
                .setVisible(R.id.cb, isEdit)
                .setOnClickListener(R.id.iv_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked before authentication. Each missing step shows its tip
                        // and opens the matching screen instead of adding to the cart.
                        if (isLogin) {
                            if (isAuth) {
                                CartRealm.getInstance().addCart(realm, bean, mContext);
                            }else {
                                ToastUtils.showShort(R.string.auth_tips);
                                Intent intent = new Intent(mContext, AuthActivity.class);
                                mContext.startActivity(intent);
                            }
                        } else {
                            ToastUtils.showShort(R.string.login_tips);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });

    }

    /**
     * An entry's header key is its time string; equal strings belong to the same header run.
     */
    private String getHeaderId(int position) {
        return mDatas.get(position).getTime();
    }

    public void setEditStatus(boolean status){
        this.isEdit = status;
        notifyDataSetChanged();
    }
    /**
     * Only flips the flags on the beans and redraws; the checkbox listener is not notified.
     */
    public void setCheckAll(boolean isCheckAll){
        for (LocaleHistoryBean bean:getAll()){
            bean.setCheck(isCheckAll);
        }
        notifyDataSetChanged();
    }

    public interface onCheckBoxClickListener{
        void onClick(boolean status);
    }

}

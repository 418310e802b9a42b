/*
 * Binds each item of an order to a row showing the sku image, unit price, name with an optional
 * tag, sku name with size, merchant name and quantity. Price and name formatting follow the same
 * rules as HomeListAdapter. The item's own price takes precedence over the goods' batch price when
 * present.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.bean.SkuBean;
import com.ixvalio.cyt.ui.view.RadiusBackgroundSpan;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.CalcUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;

import java.util.List;

public class OrderChildAdapter extends CommonRecycleViewAdapter<OrderBean.ItemsBean> {

    public OrderChildAdapter(Context context, int layoutId, List<OrderBean.ItemsBean> mList) {
        super(context, layoutId, mList);
    }

    @Override
    public void convert(ViewHolderHelper helper, OrderBean.ItemsBean bean, int position) {
        GoodsBean goodsBean = bean.getGoods();
        TextView mTvPrice = helper.getView(R.id.tv_price);
        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        // The image comes from the sku rather than from the goods' own image URL.
        ImageLoadUtils.displayRound(mContext, mIvIcon, goodsBean.getSku().getImg());
        int decimal;
        String price;
        // The item's own price is used when CalcUtils.isBigZero accepts it; otherwise the goods'
        // batch price is the fallback.
        if (CalcUtils.isBigZero(bean.getMprice())) {
            price = bean.getMprice();
        } else {
            price = goodsBean.getSku().getBatchPrice();//批发价
        }
        // This makes sure a decimal point exists so the span can end there; for example "8"
        // becomes "8.00", and "¥8.00" enlarges only "8" to 17dp, starting after the ¥ at index 1.
        decimal = price.indexOf(".");
        if (decimal == -1) {
            price += ".00";
            decimal = price.indexOf(".");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder("\u00a5" + price);
        ssb.setSpan(new AbsoluteSizeSpan(17, true), 1, decimal + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(ssb);
        TextView mTvName = helper.getView(R.id.tv_name);
        // Type "0" shows the plain name; any other type adds the two-character tag, styled over
        // the range 0 to 2.
        if (goodsBean.getMtype().equals("0")) {
            mTvName.setText(goodsBean.getName());
        } else {
            SpannableStringBuilder ssb3 = new SpannableStringBuilder("自营 " + goodsBean.getName());
            ssb3.setSpan(new RadiusBackgroundSpan(AppUtils.getColor(R.color.cFE0034), AppUtils.getColor(R.color.white), AppUtils.getDimension2Int
                    (R.dimen.dp_2)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb3.setSpan(new AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvName.setText(ssb3);
        }
        // With no sizes, size stays empty and tv_size reads as the sku name followed by a bare
        // ";".
        List<SkuBean.SizeBean> sizeList = goodsBean.getSku().getSizeList();
        String size = "";
        if (sizeList.size() > 0) {
            size = sizeList.get(0).getSize();
        }
        // The quantity is shown inside a count phrase; for example num 3 gives "共3件".
        helper.setText(R.id.tv_size, goodsBean.getSku().getName() + ";" + size)
                .setText(R.id.tv_business, goodsBean.getMname())
                .setText(R.id.tv_num, "共" + bean.getNum() + "件");
    }
}

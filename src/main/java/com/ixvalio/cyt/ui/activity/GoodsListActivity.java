/*
 * Shows a paged product list filtered by the category ids, shop id and name passed in the
 * launching extras, with sort controls for a combined order, sales and price. getData picks one of
 * two list endpoints from the "isShop" extra and sends the shared fields parentId, childId,
 * shopId, goodsName, order, sidx, page and limit. loadDataSuccess then fills the adapter and
 * advances page. Every control that changes filters or sort resets page to 1 before calling
 * getData, so the result replaces the list instead of appending to it. Tapping an item records it
 * through HistoryRealm on the Realm opened in initView and closed in onDestroy.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.GoodsListAdapter;
import com.ixvalio.cyt.uils.ToastUtils;

import io.realm.Realm;

import java.util.List;

public class GoodsListActivity extends BaseActivity implements OnLoadMoreListener {


    @BindView(R.id.rb_recommend)
    RadioButton mRbRecommend;
    @BindView(R.id.rb_sales)
    RadioButton mRbSales;
    @BindView(R.id.rb_price)
    RadioButton mRbPrice;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.irc)
    IRecyclerView mIrc;


    /**
     * Filter state read by getData; with no extras the ids stay 0.
     */
    long parentId = 0L;//分类一id
    long childId = 0L;//分类二id
    long shopId = 0L;//商家Id
    String goodsName = "";//商品名称
    /**
     * Next page to request; it is incremented after every successful load, so it is 1 only until
     * the first response arrives or a control resets it.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * sidx is 1 for combined, 3 for sales and 2 for price, as set in the radio group listener.
     */
    private int sidx = 1;//默认综合排序
    /**
     * Set to 2 on the first tap of the sales or price button, then alternates between 1 and 2 on
     * each further tap, following that button's tag.
     */
    private int order = 2;//升序 降序

    private GoodsListAdapter mAdapter;

    /**
     * One instance is shared by the adapter and the item-click history save; it is opened in
     * initView and closed in onDestroy.
     */
    private Realm realm;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getData reads the "isShop" extra from getIntent, so the new intent replaces the first.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            parentId = bundle.getLong("key_parent_id", 0L);
            childId = bundle.getLong("key_child_id", 0L);
            shopId = bundle.getLong("key_shop_id", 0L);
            goodsName = (String) bundle.get("key_goods_name");
            sidx = 1;
            page = 1;
        }
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentId = bundle.getLong("key_parent_id", 0L);
            childId = bundle.getLong("key_child_id", 0L);
            shopId = bundle.getLong("key_shop_id", 0L);
            goodsName = bundle.getString("key_goods_name", "");
            sidx = 1;
        }
        getData();

        // The Realm must exist before the adapter, which takes it in its constructor.
        realm = Realm.getInstance(RealmConfig.getInstance());
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GoodsListAdapter(mContext, R.layout.item_goods_list, realm);
        mIrc.setAdapter(mAdapter);
        // Pages after the first are requested from onLoadMore, which this activity implements.
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the combined button reloads here. Choosing sales or price only sets sidx. A
                // RadioButton toggles its checked state before its click listener runs, so sidx is
                // already set when that button's click listener below sends the request.
                switch (checkedId) {
                    case R.id.rb_recommend://综合搜索
                        // Resetting the other sort buttons sets their tags to "0", so their next
                        // tap starts again at order 2.
                        setStatusDefault(mRbPrice);
                        setStatusDefault(mRbSales);
                        sidx = 1;
                        page = 1;
                        getData();
                        break;
                    case R.id.rb_sales://销量排序
                        setStatusDefault(mRbPrice);
                        sidx = 3;
                        break;
                    case R.id.rb_price://价格排序
                        setStatusDefault(mRbSales);
                        sidx = 2;
                        break;
                }
            }
        });
        mRbPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds this button's toggle state: "0" or "2" moves to "1" with order 2,
                // and "1" moves to "2" with order 1. Each change restarts at page 1. Example:
                // three taps give order 2, then 1, then 2. Any other tag value does nothing. sidx is
                // set again, as onNewIntent resets it while this button stays checked.
                sidx = 2;
                if (mRbPrice.getTag().equals("0") || mRbPrice.getTag().equals("2")) {
                    mRbPrice.setTag("1");
                    setDrawable(mRbPrice, R.mipmap.list_icon_arrow2);
                    order = 2;
                    page = 1;
                    getData();
                } else if (mRbPrice.getTag().equals("1")) {
                    mRbPrice.setTag("2");
                    setDrawable(mRbPrice, R.mipmap.list_icon_arrow);
                    order = 1;
                    page = 1;
                    getData();
                }
            }
        });

        mRbSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-state toggle as the price button, kept in this button's own tag.
                sidx = 3;
                if (mRbSales.getTag().equals("0") || mRbSales.getTag().equals("2")) {
                    mRbSales.setTag("1");
                    setDrawable(mRbSales, R.mipmap.list_icon_arrow2);
                    order = 2;
                    page = 1;
                    getData();
                } else if (mRbSales.getTag().equals("1")) {
                    mRbSales.setTag("2");
                    setDrawable(mRbSales, R.mipmap.list_icon_arrow);
                    order = 1;
                    page = 1;
                    getData();
                }
            }
        });

        // The item is written to local history before the detail screen opens, using the list's
        // Realm.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsBean goodsBean = mAdapter.get(position);
                HistoryRealm.getInstance().saveHistory(realm, goodsBean);

                Bundle bundle = new Bundle();
                // The detail screen reads these two keys.
                bundle.putLong("key_id", goodsBean.getId());
                bundle.putLong("goodsType", goodsBean.getGoodsType());
                startNewActivity(GoodsDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }


    /**
     * Marks a sort button as inactive: tag "0" and the neutral arrow icon on its right.
     */
    private void setStatusDefault(RadioButton checkedRadioButton) {

        checkedRadioButton.setTag("0");
        Drawable drawable = getResources().getDrawable(R.mipmap.list_icon_arrow3);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片尺寸
        checkedRadioButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Shows the given arrow on the right of the button; unlike setStatusDefault it leaves the tag
     * to the caller.
     */
    private void setDrawable(RadioButton checkedRadioButton, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片尺寸
        checkedRadioButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Search opens SearchActivity with "isShop" true and the current shopId.
     */
    @OnClick({R.id.img_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShop", true);
                bundle.putLong("key_shop_id", shopId);
                startNewActivity(SearchActivity.class, bundle);
                break;
        }
    }

    private void getData() {
        // Reads the current intent's "isShop" extra. The shop endpoint takes no category ids.
        // The general endpoint takes every filter plus a trailing 1, and its order and goodsName
        // arguments come in a different position.
        if (getIntent().getBooleanExtra("isShop", false)) {
            ApiManager.getInstance().mApiServer.getShopGoodsList(shopId, order, goodsName, sidx, page, limit)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new RxSubscribe<ListBean<GoodsBean>>() {
                        @Override
                        protected void onSuccess(ListBean<GoodsBean> listBean) {
                            System.out.println("onSuccess");
                            loadDataSuccess(listBean);
                        }

                        @Override
                        protected void onFailed(ErrorBean errorBean) {
                            System.out.println("onFailed:" + errorBean.getMsg());
                            ToastUtils.showShort(errorBean.getMsg());
                        }
                    });

        } else {//普通加载
            ApiManager.getInstance().mApiServer.getGoodsList(parentId, childId, shopId, goodsName, order, sidx, page, limit, 1)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new RxSubscribe<ListBean<GoodsBean>>() {
                        @Override
                        protected void onSuccess(ListBean<GoodsBean> listBean) {
                            System.out.println("onSuccess");
                            loadDataSuccess(listBean);
                        }

                        @Override
                        protected void onFailed(ErrorBean errorBean) {
                            System.out.println("onFailed:" + errorBean.getMsg());
                            ToastUtils.showShort(errorBean.getMsg());
                        }
                    });
        }
    }

    /**
     * The first page replaces the adapter contents, and later pages append. A page shorter than
     * limit marks the footer as the end, while a full page hides the footer so load-more can fire
     * again. Example with limit 20: a first reply of 20 hides the footer and moves page to 2; a
     * next reply of 7 shows the end and moves page to 3.
     */
    private void loadDataSuccess(ListBean<GoodsBean> listBean) {
        List<GoodsBean> array = listBean.getData();
        if (page == 1) {
            mAdapter.replaceAll(array);
        } else {//上拉加载
            mAdapter.addAll(array);
        }
        if (array.size() < limit) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        mAdapter.notifyDataSetChanged();
        // Incremented only here, so page > 1 in onLoadMore means the first page has arrived.
        page++;
    }


    //上拉加载回调
    @Override
    public void onLoadMore(View loadMoreView) {
        // Ignores load-more until the first page has loaded, and shows the loading footer while
        // the request runs.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm opened in initView; neither the adapter nor the history save may use
        // it afterwards.
        realm.close();

    }
}

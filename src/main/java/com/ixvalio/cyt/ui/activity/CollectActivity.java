/*
 * Shows the user's favorited goods from the server in a paged list, with an edit mode where items
 * are checked and removed in one batch request. checkNum counts checked items and drives the
 * button label. It is changed by the adapter's checkbox callback, the select-all box and each
 * deletion. getData and loadDataSuccess load pages and advance page, and onLoadMore fetches only
 * after a first page has arrived. A Realm instance is opened in initView, passed to the adapter
 * and closed in onDestroy.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.ixvalio.cyt.bean.GoodsCollectBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.CollectListAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 收藏
 */

public class CollectActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    @BindView(R.id.cb_all)
    AppCompatCheckBox mCbAll;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    private CollectListAdapter mAdapter;
    /**
     * Opened in initView and handed to the adapter. It is closed in onDestroy, so the adapter must
     * not use it after that.
     */
    private Realm realm;
    /**
     * Next page to request. It starts at 1 and is incremented after each successful load, so 1
     * means nothing has loaded yet.
     */
    private int page = 1;
    /**
     * Page size. A response shorter than this marks the end of the list.
     */
    private int limit = 500;
    /**
     * Checked-item count for the button label. It is kept in step by hand rather than read from
     * the adapter.
     */
    private int checkNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("收藏");
        mBtnSure.setText("取消收藏(" + checkNum + ")");
        realm = Realm.getInstance(RealmConfig.getInstance());
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        // The callback reports each checkbox toggle, so checkNum moves by one per click.
        mAdapter = new CollectListAdapter(mContext, R.layout.item_collect_list, realm, new CollectListAdapter.onCheckBoxClickListener() {
            @Override
            public void onClick(boolean isChecked) {
                if (isChecked) {
                    checkNum++;
                } else {
                    checkNum--;
                }
                mBtnSure.setText("取消收藏(" + checkNum + ")");
            }
        });
        mIrc.setAdapter(mAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);

        mNtb.setRightTitle("编辑");
        mNtb.setRightTitleVisibility(true);
        // Toggles edit mode. The bottom bar's visibility holds the state, and the adapter's edit
        // status is set to match.
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLlBottom.getVisibility() == View.VISIBLE) {
                    mLlBottom.setVisibility(View.GONE);
                    mNtb.setRightTitle("编辑");
                    mAdapter.setEditStatus(false);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mNtb.setRightTitle("完成");
                    mAdapter.setEditStatus(true);
                }
            }
        });

        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setCheckAll(isChecked);
                // Select-all sets the count to getItemCount, e.g. 37 loaded items give 取消收藏(37).
                // Clearing sets it to 0.
                checkNum = isChecked ? mAdapter.getItemCount() : 0;
                mBtnSure.setText("取消收藏(" + checkNum + ")");
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsCollectBean collectBean = mAdapter.get(position);
                // Items with status 3 are stopped with a toast and not opened.
                if (collectBean.getStatus() == 3) {
                    Toast.makeText(CollectActivity.this, "不支持查看限购商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // The goods id comes as a string. A non-numeric value would make Long.parseLong
                // throw NumberFormatException here.
                bundle.putLong("key_id", Long.parseLong(collectBean.getGoodsId()));
                bundle.putLong("goodsType", collectBean.getGoodsType());
                bundle.putBoolean("isLimit", collectBean.getStatus() == 3);
                startNewActivity(GoodsDetailsActivity.class, bundle);
            }
        });

        // Loads page 1 at once, which is what moves page past 1 for onLoadMore.
        getData();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getCollectList(page, limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<GoodsCollectBean>>() {
                    @Override
                    protected void onSuccess(ListBean<GoodsCollectBean> goodsCollectBeanListBean) {
                        loadDataSuccess(goodsCollectBeanListBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // page is left unchanged on failure, so the next attempt requests the same
                        // page.
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * 加载数据成功
     */
    private void loadDataSuccess(ListBean<GoodsCollectBean> data) {
        List<GoodsCollectBean> list = data.getData();
        // Page 1 replaces the adapter's contents; later pages are appended.
        if (page == 1) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        // With limit 500, a first response of 500 items hides the footer and moves page to 2. A
        // second response of 120 shows the end marker and moves page to 3.
        if (list.size() < limit) {
            //已经到底了
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        } else {
            //还有更多数据
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        page++;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Ignores load-more triggers while page is still 1, i.e. before the first page has loaded.
        if (page > 1) {
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // Nothing happens when no item is checked. Otherwise deletion runs only from the confirm
        // dialog's second button.
        if (checkNum == 0) return;
        new MsgDialog.Builder(mContext).content("确定删除?").btn2Callback(new MsgDialog.OnBtn2Callback() {
            @Override
            public void onClick(MsgDialog dialog) {
                deleteCollect();
            }
        }).build().show();
    }

    /**
     * 删除选中的收藏
     */
    private void deleteCollect() {
        // The selection comes from the adapter, not from checkNum, so the request covers whatever
        // the adapter reports as selected.
        List<GoodsCollectBean> goods = mAdapter.getSelectGoods();
        delCollectGoods(goods);
    }

    /**
     * 取消单个商品的收藏
     */
    private void delete(GoodsCollectBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bean.getGoodsId());
        params.put("mgid", bean.getMgid());
        params.put("mid", bean.getMid());
        params.put("skuId", bean.getSkuId());
        params.put("skuSizeId", bean.getSkuSizeId());
        //状态 1取消
        params.put("status", "1");
        Gson gson = new Gson();
        RequestBody body = PostJsonBody.create(gson.toJson(params));
        ApiManager.getInstance().mApiServer.collect(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        mAdapter.delItem(bean);
                        checkNum--;
                        mBtnSure.setText("取消收藏(" + checkNum + ")");
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * 批量删除收藏
     */
    private void delCollectGoods(final List<GoodsCollectBean> goods) {
        // Joins each selected item's getId with commas, e.g. ids 7, 9 and 12 give "7,9,12". A
        // comma is added only once the buffer has content.
        StringBuffer buffer = new StringBuffer();
        for (GoodsCollectBean bean : goods) {
            if (buffer.length() > 0) {
                buffer.append("," + bean.getId());
            } else {
                buffer.append(bean.getId());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", buffer.toString());
        Gson gson = new Gson();
        RequestBody body = PostJsonBody.create(gson.toJson(params));
        ApiManager.getInstance().mApiServer.delCollect(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Items are removed locally only after the server accepts the batch, and
                        // checkNum drops by the batch size. On failure the list and count stay as
                        // they were.
                        for (GoodsCollectBean bean : goods) {
                            mAdapter.delItem(bean);
                        }
                        checkNum -= goods.size();
                        mBtnSure.setText("取消收藏(" + checkNum + ")");
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initView.
        realm.close();
    }

}

/*
 * Shows one order in a dialog-style activity and lets the user open its details, open one of its
 * goods, close the screen, or confirm the order. onCreate sets the layout, binds views, registers
 * with AppManager and then calls initView, which opens a Realm instance and fills the views from
 * the OrderBean passed under "key_bean". Item clicks write browsing history through that shared
 * Realm, and onDestroy closes it. App.stopTask runs in onCreate and App.startTask in onDestroy,
 * and only when the Application is an App. Confirmation goes through a MsgDialog to sureOrder,
 * which posts the order id and finishes the activity once the loading dialog reports success.
 */
package com.ixvalio.cyt.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.OrderChildAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.StatusbarColorUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OrderDialogActivity extends Activity {
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.rv_child)
    RecyclerView mRvChild;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    private Context mContext;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    /**
     * Read from the intent extras in initView, then used by initView, onViewClicked and sureOrder
     * for the code, items, amount and id.
     */
    private OrderBean orderBean;
    /**
     * Opened in initView and closed in onDestroy; the item click listener uses this same instance
     * for history writes, so it must stay open while the list is clickable.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks the annotated
        // views up in it; the bound fields stay null until bind runs.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), true);
        // Runs after bind because initView writes to mTvId, mRvChild, mLlList and mTvPrice.
        initView(savedInstanceState);
        Application application = getApplication();
        if (application instanceof App) {
            ((App) application).stopTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application application = getApplication();
        if (application instanceof App) {
            ((App) application).startTask();
        }
        // Pairs with the addActivity registration done in onCreate.
        AppManager.getAppManager().finishActivity(this);
        //记得关闭，避免泄漏
        realm.close();
    }

    protected void initView(Bundle savedInstanceState) {
        //获取Realm 实例
        realm = Realm.getInstance(RealmConfig.getInstance());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderBean = (OrderBean) extras.getSerializable("key_bean");
        }
        mTvId.setText("订单编号：" + orderBean.getCode());
        List<OrderBean.ItemsBean> items = orderBean.getItems();
        // With more than three items the list container gets a fixed height from dp_500, e.g. four
        // items set it to that height, while three or fewer keep the height from the layout.
        if (items.size() > 3) {
            ViewGroup.LayoutParams layoutParams = mLlList.getLayoutParams();
            layoutParams.height = AppUtils.getDimension2Int(R.dimen.dp_500);
            mLlList.setLayoutParams(layoutParams);
        }
        final OrderChildAdapter orderChildAdapter = new OrderChildAdapter(mContext, R.layout.item_order_child, items);
        mRvChild.setAdapter(orderChildAdapter);
        // One span in a vertical staggered grid lays the items out as a single-column list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                .VERTICAL);
        mRvChild.setLayoutManager(staggeredGridLayoutManager);
        orderChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's list, which is the same items list taken from
                // orderBean.
                GoodsBean goodsBean = orderChildAdapter.get(position).getGoods();
                // History is saved before navigating, using the Realm opened in initView.
                HistoryRealm.getInstance().saveHistory(realm, goodsBean);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("key_id", goodsBean.getId());
                intent.putExtra("goodsType", goodsBean.getGoodsType());
                mContext.startActivity(intent);
            }
        });
        mTvPrice.setText("￥" + orderBean.getAmount());
    }

    /**
     * One handler serves five views: tv_id and iv_enter open the order details, iv_close and
     * ll_root close the screen, and btn_sure asks for confirmation.
     */
    @OnClick({R.id.tv_id, R.id.iv_close, R.id.ll_root, R.id.iv_enter, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Only the second-button callback is set here, so sureOrder runs only from that
                // button.
                MsgDialog msgDialog = new MsgDialog.Builder(mContext)
                        .content("确定确认?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                sureOrder();
                            }
                        })
                        .build();
                msgDialog.show();
                break;
            case R.id.tv_id:
            case R.id.iv_enter:
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                // The id is cast to long before being put under "key_id".
                intent.putExtra("key_id", (long) orderBean.getId());
                mContext.startActivity(intent);
                break;
            case R.id.iv_close:
            case R.id.ll_root:
                finish();
                break;
        }
    }

    private void sureOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The body is a JSON object with the id as a string, e.g. id 42 gives {"id":"42"}.
        HashMap<String, String> params = new HashMap();
        params.put("id", orderBean.getId() + "");
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(params));
        ApiManager.getInstance().mApiServer.sure(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean data) {
                        // finish is not called directly; it runs from the loading dialog's finish
                        // listener, after loadSuccess.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // On failure the dialog closes and the activity stays open with the server
                        // message shown.
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    protected int getLayoutId() {
        return R.layout.order_dialog;
    }
}

/*
 * Shows the logged-in user's cart and lets the user either check out the selected goods or, in
 * edit mode, delete them. The isEdit flag decides what the bottom button counts, shows and does.
 * changeBtnStatus and calculatePrice recompute the count and the total from the adapter's
 * selection. The adapter's countPrice callback, the select-all checkbox and the title toggle all
 * call them. getData loads the cart on start, on pull-to-refresh and on RxBus code 1 events, then
 * updates MainActivity.count and sends RxBus event 3.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.rxbus.Subscribe;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.ui.adapter.GoodsCartAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.realm.Realm;

import java.util.List;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    IRecyclerView mRv;
    @BindView(R.id.cb_all)
    AppCompatCheckBox mCbAll;
    @BindView(R.id.tv_price_tag)
    TextView tvPriceTag;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    private GoodsCartAdapter goodsCartAdapter;
    private boolean isEdit = false;//是否是编辑状态
    /**
     * Holds the selected-goods count last computed by changeBtnStatus. onViewClicked returns at
     * once while it is 0, so it must be recounted after every selection change.
     */
    private int checkNum = 0;
    /**
     * The select-all listener acts only while this is true; nothing in this class sets it to
     * false.
     */
    private boolean checkAllCallBack = true;
    /**
     * Taken from the host when the host is a MainActivity; otherwise it stays null.
     */
    private Realm realm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("询价清单");
        mNtb.setRightTitle("编辑");
        mNtb.setRightTitleVisibility(true);
        mNtb.setBackVisibility(false);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same title button switches both ways: each tap flips isEdit and relabels the
                // button. changeBtnStatus then recounts selections under the new mode's rules.
                isEdit = !isEdit;
                mNtb.setRightTitle(isEdit ? "完成" : "编辑");
                if (goodsCartAdapter != null) {
                    goodsCartAdapter.setEditStatus(isEdit);
                }
                changeBtnStatus();
                tvPriceTag.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            }
        });
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            realm = ((MainActivity) activity).getRealm();
        }
        mRv.setRefreshEnabled(true);//显示或禁用刷新。
        mRv.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // 购物车列表适配器
        goodsCartAdapter = new GoodsCartAdapter(getActivity(), new GoodsCartData(), new GoodsCartAdapter.GoodsCartAdapterCallback() {
            @Override
            public void countPrice() {
                calculatePrice();
                changeBtnStatus();
            }
        });
        mRv.setAdapter(goodsCartAdapter);
        //设置全选复选框的选中事件
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkAllCallBack) {
                    // Selecting all through the adapter is followed by the same recount as
                    // countPrice, so the total and the label match the new selection.
                    goodsCartAdapter.setSelectAll(isChecked);
                    calculatePrice();
                    changeBtnStatus();
                }
            }
        });
        // getData runs only after the adapter exists, because its success callback writes into
        // goodsCartAdapter.
        getData();
        // Paired with unRegister in onDestroy; registration routes RxBus events to the @Subscribe
        // method rxBusEvent.
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the total from the adapter's current selection each time the fragment
        // resumes.
        calculatePrice();
    }

    private void changeBtnStatus() {
        // checkNum is reset and fully recounted on every call rather than adjusted step by step.
        checkNum = 0;

        if (!isEdit) {
            // 计算选中商品数量
            List<GoodsCartAdapter.AdapterData> adapterDataList = goodsCartAdapter.getAdapterDataList();
            for (GoodsCartAdapter.AdapterData adapterData : adapterDataList) {
                // Outside edit mode only groups of type 1 are counted, while edit mode counts
                // selections in every group. With two selected items in a type-1 group and one in
                // another group, the labels read "下单咨询(2)" and "删除(3)".
                if (adapterData.getType() == 1) {
                    List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();
                    for (GoodsCartData.CartInfoData data : dataList) {
                        if (data.isSelect()) {
                            checkNum++;
                        }
                    }
                }
            }

            mTvTotalPrice.setVisibility(View.VISIBLE);
            mBtnSure.setText("下单咨询(" + checkNum + ")");
            mBtnSure.setBackgroundResource(R.drawable.btn_green_selector);
        } else {

            List<GoodsCartAdapter.AdapterData> adapterDataList = goodsCartAdapter.getAdapterDataList();
            for (GoodsCartAdapter.AdapterData adapterData : adapterDataList) {
                List<GoodsCartData.CartInfoData> dataList = adapterData.getDataList();
                for (GoodsCartData.CartInfoData data : dataList) {
                    if (data.isSelect()) {
                        checkNum++;
                    }
                }
            }

            mTvTotalPrice.setVisibility(View.GONE);
            mBtnSure.setText("删除(" + checkNum + ")");
            mBtnSure.setBackgroundResource(R.drawable.btn_reb_selector2);
        }

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // With nothing counted, taps do nothing in either mode.
        if (checkNum == 0) {
            return;
        }
        if (isEdit) {
            // This first read only decides whether to show the dialog; the callback reads the
            // selection again when the user confirms.
            List<GoodsCartData.CartInfoData> selectGoodsList = goodsCartAdapter.getSelectGoodsList(false);
            if (selectGoodsList.size() < 1) {
                return;
            }
            new MsgDialog.Builder(mContext)
                    .content("确定删除?")
                    .btn2Callback(new MsgDialog.OnBtn2Callback() {
                        @Override
                        public void onClick(MsgDialog dialog) {
                            List<GoodsCartData.CartInfoData> selectGoodsList = goodsCartAdapter.getSelectGoodsList(false);
                            // Ids are joined with commas and no trailing separator, so ids 5 and 8
                            // become "5,8".
                            StringBuffer sb = new StringBuffer();
                            for (GoodsCartData.CartInfoData data : selectGoodsList) {
                                if (sb.length() > 0) {
                                    sb.append("," + data.getId());
                                } else {
                                    sb.append(data.getId());
                                }
                            }
                            if (sb.length() > 0) {
                                goodsCartAdapter.delCartGoods(sb.toString(), 0);
                            }
                        }
                    })
                    .build()
                    .show();
        } else {
            //将选中的商品传给下单页
            if (goodsCartAdapter == null) {
                return;
            }
            Bundle bundle = new Bundle();

            // Uses the same getSelectGoodsList(true) argument as calculatePrice, so the goods
            // passed to WriteOrderActivity under "key_list" are the ones that were totalled.
            bundle.putSerializable("key_list", goodsCartAdapter.getSelectGoodsList(true));
            startNewActivity(WriteOrderActivity.class, bundle);
        }
    }

    /**
     * 获取购物车列表数据
     */
    public void getData() {
        // When the user is not logged in, no request is made; the badge count is set to zero and
        // the same event 3 is still sent.
        if (UserInfoUtils.isLogin()) {
            ApiManager.getInstance().mApiServer.getCartList()
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new RxSubscribe<GoodsCartData>() {
                        @Override
                        protected void onSuccess(GoodsCartData data) {
                            // Both callbacks stop the pull-to-refresh indicator, so a refresh
                            // started by onRefresh ends whether the request succeeds or fails.
                            mRv.setRefreshing(false);
                            if (data != null) {
                                goodsCartAdapter.setGoodsCartData(data);
                                // The badge count covers all three groups; a null group list from
                                // the server counts as empty.
                                MainActivity.count = (data.getCurb() == null ? 0 : data.getCurb().size())
                                        + (data.getSoldOut() == null ? 0 : data.getSoldOut().size())
                                        + (data.getNormal() == null ? 0 : data.getNormal().size());
                            } else {
                                // A null response clears the list with an empty GoodsCartData
                                // instead of keeping the previous items.
                                goodsCartAdapter.setGoodsCartData(new GoodsCartData());
                                MainActivity.count = 0;
                            }

                            RxBus.get().send(3);//显示数量
                        }

                        @Override
                        protected void onFailed(ErrorBean bean) {
                            mRv.setRefreshing(false);
                            // Errors with code -1 stop the indicator but show no toast.
                            if (bean.getCode() != -1) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    });
        } else {
            MainActivity.count = 0;
            RxBus.get().send(3);//显示数量
        }
    }

    /**
     * Handles RxBus events with code 1. It first recomputes from the current list, then getData
     * reloads the cart and replaces the adapter data.
     */
    @Subscribe(code = 1)
    public void rxBusEvent() {
        System.out.println("-----rxBusEvent------");
        calculatePrice();
        changeBtnStatus();
        getData();
    }

    /**
     * 计算价格
     */
    private void calculatePrice() {
        // In edit mode the total text is left as it was, since changeBtnStatus hides it there.
        if (!isEdit) {
            float price = 0;
            if (goodsCartAdapter != null) {
                List<GoodsCartData.CartInfoData> selectGoodsList = goodsCartAdapter.getSelectGoodsList(true);
                for (GoodsCartData.CartInfoData selectGoods : selectGoodsList) {
                    // Each selected item's price string is parsed as a float and multiplied by its
                    // quantity. Prices "12.5" × 2 and "3" × 1 sum to 28.0, which is formatted as
                    // "28.00" before App.handleStr.
                    float p = Float.parseFloat(selectGoods.getPrice());
                    price += p * selectGoods.getNum();
                }
            }
            mTvTotalPrice.setText(App.handleStr(String.format("%.2f", price)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void onRefresh() {
        getData();
    }
}

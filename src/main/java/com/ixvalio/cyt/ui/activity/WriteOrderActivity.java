/*
 * Shows the order confirmation page for the cart items passed in the launching intent, loads the
 * user's addresses and the order agreement text in parallel, and submits the selected items as
 * orders. The adapter callback keeps the total price in step with item selection, while getAddress
 * and onActivityResult keep addressBean current. Tapping confirm checks that an address, at least
 * one selected item and the agreement span exist, then a dialog leads to dealOrder, which splits
 * the items by mid and posts one order per group through submit. The fields currentNumber and
 * orderFailed are shared by all submit callbacks of one confirm and decide when the loading dialog
 * closes and whether the page finishes.
 */
package com.ixvalio.cyt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.adapter.GoodsCartAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.WebDialog;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.SignUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteOrderActivity extends BaseActivity{

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.iv_address)
    ImageView mIvAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    private GoodsCartAdapter goodsCartAdapter;
    private AddressBean addressBean;
    /**
     * -1 means no address was preselected, and getAddress then falls back to the default or first
     * address; a bundle without key_id gives 0 from getInt, not -1.
     */
    private int addressId = -1;
    /**
     * When true, a successful order does not post RxBus event 1 itself; the cart deletion that
     * follows still posts it.
     */
    private boolean onlyOrder = false;
    /** Orders of the last confirm whose replies have not come yet. */
    private int currentNumber = 0;
    /** Set when an order of the last confirm failed, so the page stays open. */
    private boolean orderFailed;
    /**
     * Created anew by each dealOrder call and shared by all of its submit callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Agreement text with a clickable span, built only by initSpan and used as the content of the
     * confirm dialog.
     */
    private SpannableStringBuilder sp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("确认订单");

        mRv.setLayoutManager(new LinearLayoutManager(mContext));

        //购物车适配器
        goodsCartAdapter = new GoodsCartAdapter(this, new GoodsCartData(), new GoodsCartAdapter.GoodsCartAdapterCallback() {
            @Override
            public void countPrice() {
                float total =0 ;
                List<GoodsCartAdapter.AdapterData> mDataList = goodsCartAdapter.getAdapterDataList();
                for (GoodsCartAdapter.AdapterData data : mDataList) {
                    if(data.getType() == 1){
                        List<GoodsCartData.CartInfoData> cartInfoList = data.getDataList();
                        for (GoodsCartData.CartInfoData myData : cartInfoList) {
                            if(myData.isSelect()){
                                total += Float.parseFloat(myData.getPrice())*myData.getNum();
                            }
                        }
                    }
                }
                mTvTotalPrice.setText(App.handleStr(String.format("%.2f",total)));
            }
        });
        mRv.setAdapter(goodsCartAdapter);

        // key_list holds the items to order, key_id the preselected address id and key_type the
        // onlyOrder flag; with no extras the adapter keeps its empty data and addressId stays -1.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            ArrayList<GoodsCartData.CartInfoData> goodsList = (ArrayList<GoodsCartData.CartInfoData>) bundle.getSerializable("key_list");
            addressId = bundle.getInt("key_id");
            onlyOrder = bundle.getBoolean("key_type",false);
            GoodsCartData data = new GoodsCartData();
            data.setNormal(goodsList);
            goodsCartAdapter.setGoodsCartData(data);
        }

        // The two requests run independently; the confirm button checks for each of their results
        // before going on.
        getAddress();
        getData();
    }

    //获取协议内容
    private void getData() {
        // On failure sp stays null, and the confirm button requests the text again.
        ApiManager.getInstance().mApiServer.getText(3,0)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        initSpan(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        ToastUtils.showShort(error.getMsg());
                    }
                });
    }

    //初始化文本
    private void initSpan(String htmlStr) {
        // sp stays null until the agreement text request succeeds; until then confirming asks
        // for the agreement again instead of showing the confirm dialog.
        sp = new SpannableStringBuilder("请您确认是否下单，确认即同意交易服务协议，下单成功后，商家会与您联系，请确保电话畅通。订单如有售后问题，请与商家直接联系。020-5550123\n同意《订单协议》");

        //点击协议
        WebDialog dialog = new WebDialog(mContext, "订单协议", htmlStr);      //协议弹窗

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //显示协议弹窗
                dialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set; without a call to super the default link underline is
                // not applied.
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        //76~80 为《》中的“订单协议”
        sp.setSpan(span, 76, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //调用接口获取地址
    private void getAddress() {
        ApiManager.getInstance().mApiServer.getAddress()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> data) {
                        // Selection order: the address whose id equals addressId wins and stops
                        // the loop; otherwise the last address seen with def == 1; otherwise the
                        // first in the list. For example, with addressId -1 and [A def 0, B def
                        // 1], B is chosen; with addressId 7 and no match in that list, B is chosen
                        // too.
                        AddressBean defaultBean = null;
                        for (AddressBean bean : data) {
                            if (addressId == -1 || bean.getId()!=addressId){
                                //无选中的地址
                                if(bean.getDef() ==1){
                                    defaultBean = bean;
                                }
                            }else{
                                addressBean = bean;
                                break;
                            }
                        }
                        if(addressBean ==null){
                            addressBean = defaultBean;
                        }

                        if(addressBean ==null && data.size() >0){
                            //无默认地址，取第一个
                            addressBean = data.get(0);
                        }

                        // With an empty list nothing is chosen, the address block keeps its layout
                        // visibility, and confirming asks for an address.
                        if(addressBean != null){
                            initAddress();
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        ToastUtils.showShort(error.getMsg());
                    }
                });
    }

    //更新地址
    private void initAddress() {
        mLlAddress.setVisibility(View.VISIBLE);
        mTvName.setText(addressBean.getName());
        // Masks the middle four of eleven digits, e.g. 13812345678 becomes 138****5678; a number
        // without such a run of digits is shown unchanged.
        String tel = addressBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvTel.setText(tel);
        // Region text and street address are joined with no separator.
        mTvAddress.setText(addressBean.getRegionStr()+addressBean.getAddress());
    }

    @OnClick({R.id.ll_address, R.id.iv_address, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Checks run in order: address, then at least one selected item, then agreement
                // text, each ending with a toast before any dialog opens.
                if(addressBean ==null){
                    ToastUtils.showShort("请填写地址");
                    return;
                }
                if(goodsCartAdapter !=null){
                    List<GoodsCartData.CartInfoData> goodsList =  goodsCartAdapter.getSelectGoodsList(true);
                    if(goodsList.size() <1){
                        ToastUtils.showShort("请先选择要购买的商品");
                        return;
                    }

                }

                // The confirm dialog needs the agreement: without it the agreement is asked for again.
                if(sp == null){
                    ToastUtils.showShort("正在获取订单协议，请稍后再试");
                    getData();
                    return;
                }
                new MsgDialog.Builder(mContext)
                        .title("下单确认")
                        .content(sp)
                        .btn1Text(getString(R.string.cancel))
                        .btn1Color(AppUtils.getColor(R.color.text_black))
                        .btn2Text(getString(R.string.sure))
                        .btn2Color(AppUtils.getColor(R.color.colorAccent))
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog dialog) {
                                dealOrder();
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.ll_address:
            case R.id.iv_address:
                // The chosen address comes back to onActivityResult under RQ_GET_ADDRESS.
                startNewActivityForResult(AddressSelectActivity.class, RQ_GET_ADDRESS);
                break;
        }
    }

    //处理订单，按 mid 分组逐组提交
    private void dealOrder(){
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The selection is read again at confirm time, so items deselected by an earlier
        // successful submit are not included a second time.
        List<GoodsCartData.CartInfoData> goodList = goodsCartAdapter.getSelectGoodsList(true);
        // Groups items by mid, keeping selection order inside each group; e.g. selected items with
        // mids a, b, a give two groups, a with two items and b with one.
        HashMap<String,List<GoodsCartData.CartInfoData>> goodsMap = new HashMap<>();
        for (GoodsCartData.CartInfoData myData : goodList) {
            if(goodsMap.containsKey(myData.getMid())){
                goodsMap.get(myData.getMid()).add(myData);
            }else{
                List<GoodsCartData.CartInfoData> myList = new ArrayList<>();
                myList.add(myData);
                goodsMap.put(myData.getMid(), myList);
            }
        }

        // HashMap key order is unspecified, so the order in which the groups are posted is too.
        Set<String> keySet = goodsMap.keySet();
        // Each mid group is posted as its own order, so one tap can create several orders; every
        // request reuses the same loadingDialog, which ends once the last reply has come.
        orderFailed = false;
        for (String mid : keySet) {
            // TreeMap keeps the keys sorted; sign is computed once addressId and the base fields
            // are in the map and is added last, so it is not part of its own input, and any field
            // added after it would not be covered.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("addressId", ""+addressBean.getId());
            SignUtils.setBaseMap(mContext,map);
            map.put("sign", SignUtils.getSignText(map));

            List<GoodsCartData.CartInfoData> list = goodsMap.get(mid);
            try{
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    GoodsCartData.CartInfoData data = list.get(i);
                    JSONObject sku = new JSONObject();
                    sku.put("num",""+data.getNum());
                    sku.put("skuSizeId", data.getSkuSizeId());
                    array.put(sku);
                }
                // The signed fields are copied into the JSON first and items are added afterwards,
                // so the item list lies outside the signed map.
                JSONObject json = new JSONObject(new Gson().toJson(map));
                json.put("items",array);
                // A group is counted only once its body is built; a group whose JSON throws is
                // skipped and never counted.
                currentNumber++;
                submit(json, list);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    //提交订单
    private void submit(JSONObject json, List<GoodsCartData.CartInfoData> list){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
        ApiManager.getInstance().mApiServer.createOrder(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean data) {
                        if(!onlyOrder){
                            RxBus.get().send(1);
                        }

                        // Builds a comma-separated id list, e.g. ids 5 and 7 give "5,7".
                        StringBuffer goodsIdList = new StringBuffer();
                        // Only this order's items are deleted from the cart, and they are no longer
                        // selected, so a new confirm after another order failed does not order them twice.
                        for (GoodsCartData.CartInfoData cartInfoData : list) {
                            cartInfoData.setSelect(false);
                            if(goodsIdList.length() >0){
                                goodsIdList.append(","+cartInfoData.getId());
                            }else{
                                goodsIdList.append(cartInfoData.getId());
                            }
                        }
                        if (goodsIdList.length()>0){
                            //删除购物车的商品
                            delCartGoods(goodsIdList.toString());
                        }
                        // Redraws the list so the items just deselected show as unselected.
                        goodsCartAdapter.notifyDataSetChanged();

                        // The page closes only after the last reply, and only if no order failed.
                        if(--currentNumber >0 || orderFailed){
                            if(currentNumber == 0){
                                loadingDialog.close();
                            }
                            return;
                        }
                        loadingDialog.loadSuccess();
                        // The page finishes only after the loading dialog reports that it has
                        // finished.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                ToastUtils.showToastWithImg("您的订单已提交成功，稍后会有商家客服人员联系您，请随时关注订单状态", 0);

                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        // Set before the count drops, so a later success of the same confirm sees
                        // it and keeps the page open.
                        orderFailed = true;
                        if(--currentNumber == 0){
                            loadingDialog.close();
                        }

                        // Each failed group shows its own alert with the server's message.
                        new AlertDialog.Builder(WriteOrderActivity.this)
                                .setTitle("温馨提示")
                                .setMessage(error.getMsg())
                                .setIcon(R.mipmap.ic_launcher)
                                .create()
                                .show();
                    }
                });
    }

    //删除购物车中已购买的商品
    public void delCartGoods(String ids){
        // Sent as a JSON object with one field, e.g. {"ids":"5,7"}.
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        Gson gson = new Gson();
        RequestBody body = PostJsonBody.create(gson.toJson(map));

        ApiManager.getInstance().mApiServer.delCartGoods(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Posts the same RxBus event as a successful order, so listeners of event
                        // 1 hear about the removal even when onlyOrder is set.
                        RxBus.get().send(1);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        // Errors with code -1 are not shown as a toast.
                        if(error.getCode() != -1){
                            ToastUtils.showShort(error.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RQ_GET_ADDRESS){
            if(resultCode== Activity.RESULT_OK){
                // RESULT_OK replaces the address with the chosen bean; any other result clears it
                // and reloads the list, so the choice is made again from the server by the rules
                // in getAddress, using the same addressId from the extras.
                addressBean = (AddressBean)data.getExtras().getSerializable("key_bean");
                initAddress();
            }else{
                addressBean = null;
                getAddress();
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class.
        super.onDestroy();
    }

    /**
     * The request code used with startNewActivityForResult and checked in onActivityResult.
     */
    private static final int RQ_GET_ADDRESS = 1000;
}

/*
 * Lists the user's saved addresses and returns the tapped one to the calling activity. initView
 * sets up the title bar, list and adapter; each onResume loads the addresses from the API and
 * replaces the adapter's contents. A tap reported through the adapter's onCbClick callback puts
 * that row's bean under "key_bean" and finishes with RESULT_OK, while the title-bar back button
 * finishes with RESULT_CANCELED.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.AddressSelectAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.List;

/**
 * Desc: 地址选择 重复用的是地址管理的布局
 */
public class AddressSelectActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Created in initView and read by getAddress and the row callback, so it must be set before
     * the first load.
     */
    private AddressSelectAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        // The binding requires ntb, rv and btn_add_address in this layout, so any layout swapped
        // in here must keep those ids.
        return R.layout.activity_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.mNtb.setTitleText("选择收货地址");
        this.mNtb.setOnBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The caller receives no address when the title-bar back button is used.
                AddressSelectActivity.this.setResult(RESULT_CANCELED);
                AddressSelectActivity.this.finish();
            }
        });
        this.mRv.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mAdapter = new AddressSelectAdapter(this.mContext, R.layout.item_address_select, new AddressSelectAdapter.onAddressEditListener() {
            // The position is an index into the adapter's current list, which is the one most
            // recently loaded by getAddress.
            public void onCbClick(int position) {
                Intent intent = new Intent();
                // putExtra accepts the bean only because AddressBean is Serializable or
                // Parcelable; the caller reads it back under the same "key_bean" key.
                intent.putExtra("key_bean", AddressSelectActivity.this.mAdapter.get(position));
                // Finishing right after delivers the picked address to the caller.
                AddressSelectActivity.this.setResult(RESULT_OK, intent);
                AddressSelectActivity.this.finish();
            }
        });
        this.mRv.setAdapter(this.mAdapter);
    }

    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so an address added in AddressAddActivity
        // appears on return without extra wiring.
        getAddress();
    }

    private void getAddress() {
        ApiManager.getInstance().mApiServer.getAddress()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<AddressBean>>() {
                    protected void onSuccess(List<AddressBean> result) {
                        // replaceAll swaps the whole list, so reloading on every resume never
                        // duplicates rows.
                        AddressSelectActivity.this.mAdapter.replaceAll(result);
                    }

                    protected void onFailed(ErrorBean errorBean) {
                        // On failure the list keeps whatever it showed before; the user sees only
                        // a short toast with the error's message.
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    @OnClick({R.id.btn_add_address})
    public void onViewClicked() {
        // Opens the form to add an address; the list refreshes in onResume when this screen
        // returns.
        startNewActivity(AddressAddActivity.class);
    }
}

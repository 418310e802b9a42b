/*
 * Collects a recipient's name, phone, postcode, region and street address, and posts them as JSON
 * to either an add or a change endpoint. Any intent extras put the screen in edit mode: it reads
 * an AddressBean stored under "key_bean", prefills the fields, and on save sends the bean's id to
 * changeAddress; with no extras it calls addAddress. The region comes from a bottom dialog whose
 * AddressSelector loads each level through getCity(parentId), and the pick is stored in cityId,
 * which the save step reads. initView builds that dialog, so it must run before the iv_city click
 * can show it.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.CityBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.BottomDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.ui.view.pickcity.AddressProvider;
import com.ixvalio.cyt.ui.view.pickcity.AddressSelector;
import com.ixvalio.cyt.ui.view.pickcity.OnAddressSelectedListener;
import com.ixvalio.cyt.uils.RegexUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class AddressAddActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.et_postal_code)
    EditText mEtPostalCode;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.cb_default)
    CheckBox mCbDefault;
    /**
     * Built once in initCityDialog and reused for every iv_city click, so earlier picks and loaded
     * lists live as long as the activity.
     */
    private BottomDialog dialog;
    /**
     * Id of the deepest region picked. In add mode it stays 0 until the picker reports a
     * selection, and 0 is what gets sent as "regionId".
     */
    private int cityId;
    /**
     * Null in add mode; non-null both adds "id" to the request and routes it to changeAddress
     * instead of addAddress.
     */
    private AddressBean addressBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Edit mode depends only on extras existing, so the caller must put the bean under
        // "key_bean" whenever it passes extras.
        if (bundle != null) {
            mNtb.setTitleText("修改收货地址");
            addressBean = (AddressBean) bundle.getSerializable("key_bean");
            initData();
        } else {
            mNtb.setTitleText("添加收货地址");
        }
        initCityDialog();
    }

    private void initData() {
        mEtName.setText(addressBean.getName());
        mEtTel.setText(addressBean.getPhone());
        mEtPostalCode.setText(addressBean.getPostcode());
        mEtCity.setText(addressBean.getRegionStr());
        mEtAddress.setText(addressBean.getAddress());
        // Seeds cityId with the address's region, which goes out as "regionId" if the user saves
        // without reopening the city picker.
        cityId = addressBean.getRegionId();
        // Only a def value of exactly 1 checks the box; any other value leaves it unchecked.
        mCbDefault.setChecked(addressBean.getDef() == 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    private void initCityDialog() {
        AddressSelector addressSelector = new AddressSelector(mContext); //实例化地址选择控件
        addressSelector.setAddressProvider(new AddressProvider() { //提供数据给AddressSelector控件
            @Override
            public void provideProvinces(final AddressReceiver<CityBean> addressReceiver) { //提供省份数据
                // Parent id 0 asks for the top level; on failure null is sent so the selector is
                // answered either way.
                ApiManager.getInstance().mApiServer.getCity(0).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<CityBean>>() {
                    @Override
                    protected void onSuccess(List<CityBean> data) {
                        addressReceiver.send(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        addressReceiver.send(null);
                    }
                });
            }

            @Override
            public void provideCitiesWith(int provinceId, final AddressReceiver<CityBean> addressReceiver) { //根据省份得到城市数据
                ApiManager.getInstance().mApiServer.getCity(provinceId).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<CityBean>>() {
                    @Override
                    protected void onSuccess(List<CityBean> data) {
                        addressReceiver.send(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        addressReceiver.send(null);
                    }
                });
            }

            @Override
            public void provideCountiesWith(int cityId, final AddressReceiver<CityBean> addressReceiver) { //根据城市得到区县数据
                ApiManager.getInstance().mApiServer.getCity(cityId).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<CityBean>>() {
                    @Override
                    protected void onSuccess(List<CityBean> data) {
                        addressReceiver.send(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        addressReceiver.send(null);
                    }
                });
            }

            @Override
            public void provideStreetsWith(int countyId, final AddressReceiver<CityBean> addressReceiver) { //街道一级不提供数据
                // The street list is still requested, but both callbacks send null, so the fetched
                // data never reaches the selector.
                ApiManager.getInstance().mApiServer.getCity(countyId).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<List<CityBean>>() {
                    @Override
                    protected void onSuccess(List<CityBean> data) {
                        addressReceiver.send(null);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        addressReceiver.send(null);
                    }
                });
            }
        });
        dialog = new BottomDialog(mContext, addressSelector);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(CityBean province, CityBean city, CityBean county, CityBean street) {
                // With no street, the county is the deepest level. Names are joined with no
                // separator, e.g. province "A", city "B", county "C" shows "ABC", and cityId takes
                // the county id.
                if (street == null) {
                    cityId = county.id;
                    mEtCity.setText(province.name + city.name + county.name);
                } else {
                    cityId = street.id;
                    mEtCity.setText(province.name + city.name + county.name + street.name);
                }
                // Closing here means one selection ends the dialog; reopening it goes through
                // onViewClicked again.
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_city, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_city:
                dialog.show();
                break;
            case R.id.btn_save:
                addAddress();
                break;
        }
    }

    /**
     * Validates the form, then sends one JSON request whose endpoint depends on addressBean. It
     * shows a loading dialog that stays up until the response arrives.
     */
    private void addAddress() {
        String name = mEtName.getText().toString();
        String tel = mEtTel.getText().toString();
        String postalCode = mEtPostalCode.getText().toString();
        String city = mEtCity.getText().toString();
        String address = mEtAddress.getText().toString();

        // Any of the five fields empty stops the save with a toast. Text made only of spaces
        // counts as filled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(postalCode) ||
                TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        // checkTel shows its own toast on failure, so this only returns.
        if (!checkTel(tel)) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // Every value goes as a string, e.g. cityId 1234 becomes "1234" and the checkbox becomes
        // "1" or "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", tel);
        params.put("postcode", postalCode);
        params.put("regionId", cityId + "");
        params.put("address", address);
        params.put("def", mCbDefault.isChecked() ? "1" : "0");
        if (addressBean != null) {
            params.put("id", addressBean.getId() + "");
        }
        // Gson turns the map into a flat JSON object, one key per entry.
        RequestBody body = PostJsonBody.create(new Gson().toJson(params));
        if (addressBean == null) {
            ApiManager.getInstance().mApiServer.addAddress(body).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<AddressBean>() {
                @Override
                protected void onSuccess(AddressBean data) {
                    // Only add mode returns the created bean to the caller, under the same
                    // "key_bean" key with RESULT_OK. Edit mode sets no result.
                    Intent intent = new Intent();
                    intent.putExtra("key_bean", data);
                    setResult(RESULT_OK, intent);
                    loadingDialog.loadSuccess();
                    // finish waits until the loading dialog reports it is done, so the success
                    // state shows before the screen closes.
                    loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }

                @Override
                protected void onFailed(ErrorBean error) {
                    // On failure the dialog closes and the screen stays open with the input
                    // intact, so the user can retry; the toast shows the server's message.
                    loadingDialog.close();
                    ToastUtils.showShort(error.getMsg());
                }
            });
        } else {
            ApiManager.getInstance().mApiServer.changeAddress(body).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<AddressBean>() {
                @Override
                protected void onSuccess(AddressBean data) {
                    loadingDialog.loadSuccess();
                    loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }

                @Override
                protected void onFailed(ErrorBean error) {
                    loadingDialog.close();
                    ToastUtils.showShort(error.getMsg());
                }
            });
        }
    }

    /**
     * Returns false and shows a toast when RegexUtils rejects the number as a mobile number.
     */
    private boolean checkTel(CharSequence target) {
        if (!RegexUtils.isMobileExact(target)) {
            ToastUtils.showShort("您的手机格式不正确");
            return false;
        }
        return true;
    }
}

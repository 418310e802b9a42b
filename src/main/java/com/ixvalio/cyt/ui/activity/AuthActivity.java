/*
 * Lets a user file or view a verification request as either a village doctor (type 1) or a
 * pharmacy (type 2), chosen by the spinner. initView sets up the views and calls getInfo, whose
 * response goes through initInfo to fill every field and to lock the form once the account is
 * verified. Each document slot is filled in three steps: checkPermission opens the picker under a
 * request code, onActivityResult compresses and uploads each chosen file through uploadFile, and
 * upLoadImageSuccess stores the returned URL in the field that matches that code. All validity
 * dates share one time picker, and the dateType field decides which field it writes. On submit,
 * checkInfo validates the form, then handleInfo and the type-specific fields build a JSON body for
 * one of two endpoints.
 */
package com.ixvalio.cyt.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.AuthBean;
import com.ixvalio.cyt.bean.CityBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.UploadImgAdapter;
import com.ixvalio.cyt.ui.view.BottomDialog;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.TextDialog;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.ui.view.pickcity.AddressProvider;
import com.ixvalio.cyt.ui.view.pickcity.AddressSelector;
import com.ixvalio.cyt.ui.view.pickcity.OnAddressSelectedListener;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * All form state lives in the fields below: uploaded image URLs, validity dates in epoch
 * milliseconds, region ids and the verification type. Views are bound by ButterKnife, and taps on
 * them reach onViewClicked.
 */
public class AuthActivity extends BaseActivity {

    /**
     * Request codes 111 to 117 and 214 go to the picker and come back through onActivityResult to
     * upLoadImageSuccess. Each one selects a single slot there, so they must stay distinct from
     * each other and from RQ_PERMISSIONS_CODE.
     */
    private static final int IDENTITY_CARD_UP_REQUEST_CODE = 111;
    private static final int IDENTITY_CARD_DOWN_REQUEST_CODE = 112;
    private static final int BUSINESS_REQUEST_CODE = 113;
    private static final int SHOP_BUSINESS_REQUEST_CODE = 114;
    private static final int OPERATE_BUSINESS_REQUEST_CODE = 115;
    private static final int FOOD_BUSINESS_REQUEST_CODE = 116;
    private static final int MACHINE_BUSINESS_REQUEST_CODE = 117;
    private static final int QUAL_REQUEST_CODE = 214;
    private static final int RQ_PERMISSIONS_CODE = 1000;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_destination)
    EditText etDestination;
    @BindView(R.id.et_unit_name)
    EditText etUnitName;
    @BindView(R.id.iv_identity_card_up)
    ImageView ivIdentityCardUp;
    @BindView(R.id.iv_identity_card_down)
    ImageView ivIdentityCardDown;
    @BindView(R.id.iv_del_identity_card_up)
    ImageView ivDelIdentityCardUp;
    @BindView(R.id.iv_del_identity_card_down)
    ImageView ivDelIdentityCardDown;
    @BindView(R.id.iv_business)
    ImageView ivBusiness;
    @BindView(R.id.iv_del_business)
    ImageView ivDelBusiness;
    @BindView(R.id.tv_identity_card_up)
    TextView tvIdentityCardUp;
    @BindView(R.id.tv_identity_card_down)
    TextView tvIdentityCardDown;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.cb_identity)
    CheckBox cbIdentity;
    @BindView(R.id.cb_business)
    CheckBox cbBusiness;
    @BindView(R.id.tv_business_date)
    TextView tvBusinessDate;
    @BindView(R.id.tv_identity_card_date)
    TextView tvIdentityCardDate;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fl_qual)
    FrameLayout mFlQual;
    @BindView(R.id.ll_doctor)
    LinearLayout llDoctor;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.sn_type)
    Spinner snType;
    @BindView(R.id.iv_shop_business)
    ImageView ivShopBusiness;
    @BindView(R.id.tv_shop_business)
    TextView tvShopBusiness;
    @BindView(R.id.iv_del_shop_business)
    ImageView ivDelShopBusiness;
    @BindView(R.id.cb_shop_business)
    CheckBox cbShopBusiness;
    @BindView(R.id.tv_shop_business_date)
    TextView tvShopBusinessDate;
    @BindView(R.id.iv_operate_business)
    ImageView ivOperateBusiness;
    @BindView(R.id.tv_operate_business)
    TextView tvOperateBusiness;
    @BindView(R.id.iv_del_operate_business)
    ImageView ivDelOperateBusiness;
    @BindView(R.id.cb_operate_business)
    CheckBox cbOperateBusiness;
    @BindView(R.id.tv_operate_business_date)
    TextView tvOperateBusinessDate;
    @BindView(R.id.iv_food_business)
    ImageView ivFoodBusiness;
    @BindView(R.id.tv_food_business)
    TextView tvFoodBusiness;
    @BindView(R.id.iv_del_food_business)
    ImageView ivDelFoodBusiness;
    @BindView(R.id.cb_food_business)
    CheckBox cbFoodBusiness;
    @BindView(R.id.tv_food_business_date)
    TextView tvFoodBusinessDate;
    @BindView(R.id.iv_machine_business)
    ImageView ivMachineBusiness;
    @BindView(R.id.tv_machine_business)
    TextView tvMachineBusiness;
    @BindView(R.id.iv_del_machine_business)
    ImageView ivDelMachineBusiness;
    @BindView(R.id.cb_machine_business)
    CheckBox cbMachineBusiness;
    @BindView(R.id.tv_machine_business_date)
    TextView tvMachineBusinessDate;
    /**
     * checkPermission opens the picker only when all three of these permissions are held, and
     * otherwise asks for them.
     */
    String[] mPerms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Spinner labels, village doctor and pharmacy verification. Position 0 maps to type 1 and
     * position 1 to type 2, both in MySelectedListener and in initInfo.
     */
    private String[] starArray = {"村医认证", "药店认证"};
    //日期选择器
    private TimePickerView pvTime;
    private BottomDialog dialog;
    /**
     * Province, city and county ids, set by the address dialog or by the server. They start at 0,
     * and checkInfo rejects any value below 1, so a region must be chosen or loaded before
     * submitting.
     */
    private int cityId;
    private int cityChildId;
    private int areaId;
    private UploadImgAdapter uploadImgAdapter;
    /**
     * Image fields hold the URL string returned by the upload call. They are null or empty until a
     * slot is filled, and they are reset to an empty string on delete; checkInfo treats either as
     * missing.
     */
    private String identityCardUpImg;
    private String identityCardDownImg;
    private String businessImg;
    /**
     * Used only by the upload flows; submit and commit create their own local dialogs.
     */
    private LoadingDialog loadingDialog;
    /**
     * Copied from UserInfoUtils in initInfo. When true, the form is read-only and the address and
     * date taps are ignored.
     */
    private boolean isAuth;
    /**
     * Dates are epoch milliseconds from the picker or the server. A value of 0 means permanent (no
     * expiry checkbox). initInfo can also leave -1 in the pharmacy dates, which shows neither a
     * date nor a checked box.
     */
    private long identityCardDate;
    private long businessDate;
    /**
     * 1 for doctor, 2 for pharmacy. It decides which submit method the title button calls and
     * which documents checkInfo requires.
     */
    private int type = 1;
    private long shopBusinessDate;
    private long operateBusinessDate;
    private long foodBusinessDate;
    private long machineBusinessDate;
    private String shopBusinessImg;
    private String operateBusinessImg;
    private String foodBusinessImg;
    private String machineBusinessImg;
    /**
     * Set in onViewClicked just before pvTime.show, so the picker callback knows which field to
     * write.
     */
    private DateType dateType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("认证");
        mNtb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnMain();
            }
        });
        mNtb.setRightTitle("提交");
        mNtb.setRightTitleColor(AppUtils.getColor(R.color.colorAccent));
        mNtb.setRightTitleVisibility(true);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title button sends doctor data through submit and pharmacy data
                // through commit. Any other type value only shows a toast and submits nothing.
                if (type == 1) {
                    submit();
                } else if (type == 2) {
                    commit();
                } else {
                    ToastUtils.showShort("未知提交类型->type=" + type);
                }
            }
        });
        // The response is handled in a callback. initInfo uses uploadImgAdapter, the spinner and
        // the checkbox listeners set up below, so it relies on these existing by the time the
        // response arrives.
        getInfo();

        initCityDialog();
        initTimePickerView();
        initSpinner();
        // Checking a no-expiry box clears its date label. checkInfo then passes on the checkbox
        // rather than on leftover text, and submit sends "0" whatever the date field holds.
        // Unchecking leaves the label empty until a new date is picked.
        cbIdentity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvIdentityCardDate.setText("");
                }
            }
        });
        cbBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvBusinessDate.setText("");
                }
            }
        });
        cbShopBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvShopBusinessDate.setText("");
                }
            }
        });
        cbOperateBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvOperateBusinessDate.setText("");
                }
            }
        });
        cbFoodBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvFoodBusinessDate.setText("");
                }
            }
        });
        cbMachineBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvMachineBusinessDate.setText("");
                }
            }
        });
        // Registers Glide as the picker library's image loader. This must be done before
        // openImgList launches the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Deleting a qualification image drops the count below the five-image limit, so the add
        // tile is shown again.
        uploadImgAdapter = new UploadImgAdapter(mContext, R.layout.item_upload_img, new UploadImgAdapter.onDeleteListener() {
            @Override
            public void onDelete() {
                mFlQual.setVisibility(View.VISIBLE);
            }
        });
        mRv.setAdapter(uploadImgAdapter);
        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Tapping a thumbnail opens a portrait, swipeable browser over all uploaded qualification
        // images, starting at the tapped position.
        uploadImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MNImageBrowser.with(mContext)
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .setImageEngine(new ImageEngine() {
                            @Override
                            public void loadImage(Context context, String url, ImageView imageView, View progreossView, View rootView) {
                                Glide.with(mContext).load(url).into(imageView);
                            }
                        })
                        .setCurrentPosition(position)
                        .setImageList((ArrayList<String>) uploadImgAdapter.getAll())
                        .show(mRv);

            }
        });
    }

    private void getInfo() {
        // Loads the saved verification record. A null body shows a data-error toast instead of
        // filling the form.
        ApiManager.getInstance().mApiServer.getAuthInfo()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<AuthBean>() {
                    @Override
                    protected void onSuccess(AuthBean bean) {
                        if (bean != null) {
                            initInfo(bean);
                        } else {
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // Failures with code -1 are not toasted in any network callback here;
                        // every other code shows the server message.
                        if (bean.getCode() != -1) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        System.out.println("mmmm:" + bean.getMsg());
                    }
                });
    }

    /**
     * Copies a server record into the form and decides which sections are visible and editable,
     * using the verification status and auth type.
     */
    private void initInfo(AuthBean bean) {
        // The status is stored first because UserInfoUtils.isAuth, read on the next line and
        // below, derives from it.
        UserInfoUtils.setStatus(bean.getStatus());
        isAuth = UserInfoUtils.isAuth();
        int status = bean.getStatus();
        // An empty auth type defaults to "1". parseInt throws on non-numeric text, and any number
        // other than 1 or 2 falls back to doctor mode.
        if (TextUtils.isEmpty(bean.getAuthType())) {
            bean.setAuthType("1");
        }
        type = Integer.parseInt(bean.getAuthType());
        if (type == 1) {
            snType.setSelection(0);
        } else if (type == 2) {
            snType.setSelection(1);
        } else {
            type = 1;
            snType.setSelection(0);
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            etName.setText(bean.getName());
        }
        if (!TextUtils.isEmpty(bean.getPhoneNum())) {
            etPhone.setText(bean.getPhoneNum());
        }
        tvAddress.setText(bean.getRegionStr() + "-" + bean.getCityStr() + "-" + bean.getAreaStr());
        // Keeping the loaded ids lets checkInfo pass without the user reopening the address
        // dialog.
        cityId = bean.getRegion();
        cityChildId = bean.getCity();
        areaId = bean.getArea();
        if (!TextUtils.isEmpty(bean.getAddress())) {
            etDestination.setText(bean.getAddress());
        }
        if (!TextUtils.isEmpty(bean.getUnitName())) {
            etUnitName.setText(bean.getUnitName());
        }
        identityCardUpImg = bean.getIdcardUpImg();
        if (!TextUtils.isEmpty(identityCardUpImg)) {
            ImageLoadUtils.display(mContext, ivIdentityCardUp, identityCardUpImg);
            tvIdentityCardUp.setVisibility(View.GONE);
        }
        identityCardDownImg = bean.getIdcardDownImg();
        if (!TextUtils.isEmpty(identityCardDownImg)) {
            ImageLoadUtils.display(mContext, ivIdentityCardDown, identityCardDownImg);
            tvIdentityCardDown.setVisibility(View.GONE);
        }

        // A stored date of 0 means permanent. setChecked(true) fires the listener, which clears
        // the label first, and only then is "永久" (permanent) written for verified users.
        // Unverified users see the checked box instead.
        identityCardDate = bean.getIdcardDate();
        if (bean.getIdcardDate() == 0) {
            cbIdentity.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvIdentityCardDate.setText("永久");
            }
        } else {
            tvIdentityCardDate.setText(getTime(new Date(identityCardDate)));
        }
        // Qualification images are stored as one comma-joined string, the same format that
        // handleInfo builds. With five or more, the add tile is hidden.
        String cerImg = bean.getCerImg();
        if (!TextUtils.isEmpty(cerImg)) {
            String[] split = cerImg.split(",");
            uploadImgAdapter.addAll(Arrays.asList(split));
            if (uploadImgAdapter.getSize() >= 5) {
                mFlQual.setVisibility(View.GONE);
            }
        }

        businessImg = bean.getLicenseImg();
        if (!TextUtils.isEmpty(businessImg)) {
            ImageLoadUtils.display(mContext, ivBusiness, businessImg);
            tvBusiness.setVisibility(View.GONE);
        }

        businessDate = bean.getLicenseDate();
        if (businessDate == 0) {
            cbBusiness.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvBusinessDate.setText("永久");
            }
        } else {
            tvBusinessDate.setText(getTime(new Date(businessDate)));
        }

        shopBusinessImg = bean.getPharmacyLicense();
        if (!TextUtils.isEmpty(shopBusinessImg)) {
            ImageLoadUtils.display(mContext, ivShopBusiness, shopBusinessImg);
            tvShopBusiness.setVisibility(View.GONE);
        }
        // Turning an empty business date into "-1" here means the operating-permit branch below
        // parses -1. Its box then stays unchecked and its label blank.
        if (TextUtils.isEmpty(bean.getBusinessData())) {
            bean.setBusinessData("-1");
        }
        // An empty pharmacy date becomes -1, so the box stays unchecked and the label blank; any
        // other text is parsed as milliseconds.
        if (TextUtils.isEmpty(bean.getPharmacyData())) {
            shopBusinessDate = -1;
        } else {
            shopBusinessDate = Long.parseLong(bean.getPharmacyData());
        }
        if (shopBusinessDate == 0) {
            cbShopBusiness.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvShopBusinessDate.setText("永久");
            }
        } else if (shopBusinessDate != -1){
            tvShopBusinessDate.setText(getTime(new Date(shopBusinessDate)));
        }

        operateBusinessImg = bean.getBusinessPermit();
        if (!TextUtils.isEmpty(operateBusinessImg)) {
            ImageLoadUtils.display(mContext, ivOperateBusiness, operateBusinessImg);
            tvOperateBusiness.setVisibility(View.GONE);
        }

        // Runs after shopBusinessDate has already been read, so this only changes the bean.
        if (TextUtils.isEmpty(bean.getPharmacyData())) {
            bean.setPharmacyData("-1");
        }
        if (TextUtils.isEmpty(bean.getBusinessData())) {
            operateBusinessDate = 0;
        } else {
            operateBusinessDate = Long.parseLong(bean.getBusinessData());
        }
        if (operateBusinessDate == 0) {
            cbOperateBusiness.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvOperateBusinessDate.setText("永久");
            }
        } else if (operateBusinessDate != -1) {
            tvOperateBusinessDate.setText(getTime(new Date(operateBusinessDate)));
        }

        foodBusinessImg = bean.getFoodLicense();
        if (!TextUtils.isEmpty(foodBusinessImg)) {
            ImageLoadUtils.display(mContext, ivFoodBusiness, foodBusinessImg);
            tvFoodBusiness.setVisibility(View.GONE);
        }
        // Empty food data becomes "-1" first, so the next check never sees an empty string. A
        // missing food date therefore ends as -1: box unchecked, label blank, and checkInfo asks
        // for a date.
        if (TextUtils.isEmpty(bean.getFoodData())) {
            bean.setFoodData("-1");
        }
        if (TextUtils.isEmpty(bean.getFoodData())) {
            foodBusinessDate = 0;
        } else {
            foodBusinessDate = Long.parseLong(bean.getFoodData());
        }
        if (foodBusinessDate == 0) {
            cbFoodBusiness.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvFoodBusinessDate.setText("永久");
            }
        } else if (foodBusinessDate != -1) {
            tvFoodBusinessDate.setText(getTime(new Date(foodBusinessDate)));
        }

        machineBusinessImg = bean.getMddel();
        if (!TextUtils.isEmpty(machineBusinessImg)) {
            ImageLoadUtils.display(mContext, ivMachineBusiness, machineBusinessImg);
            tvMachineBusiness.setVisibility(View.GONE);
        }
        // Same sequence as the food date: a missing value ends as -1, not 0.
        if (TextUtils.isEmpty(bean.getMddelData())) {
            bean.setMddelData("-1");
        }
        if (TextUtils.isEmpty(bean.getMddelData())) {
            machineBusinessDate = 0;
        } else {
            machineBusinessDate = Long.parseLong(bean.getMddelData());
        }
        if (machineBusinessDate == 0) {
            cbMachineBusiness.setChecked(true);
            if (UserInfoUtils.isAuth()) {
                tvMachineBusinessDate.setText("永久");
            }
        } else if (machineBusinessDate != -1) {
            tvMachineBusinessDate.setText(getTime(new Date(machineBusinessDate)));
        }

        // Once verified, the checkboxes are hidden because the "永久" labels written above already
        // show which documents never expire.
        if (UserInfoUtils.isAuth()) {
            cbIdentity.setVisibility(View.GONE);
            cbBusiness.setVisibility(View.GONE);
            cbShopBusiness.setVisibility(View.GONE);
            cbOperateBusiness.setVisibility(View.GONE);
            cbFoodBusiness.setVisibility(View.GONE);
            cbMachineBusiness.setVisibility(View.GONE);
        }
        if (type == 1) {
            llDoctor.setVisibility(View.VISIBLE);
            llShop.setVisibility(View.GONE);
        } else {
            llDoctor.setVisibility(View.GONE);
            llShop.setVisibility(View.VISIBLE);
        }

        // Unverified users get a delete icon on every slot, including empty ones. Deleting an
        // empty slot only resets its placeholder image.
        if (!isAuth) {
            ivDelIdentityCardUp.setVisibility(View.VISIBLE);
            ivDelIdentityCardDown.setVisibility(View.VISIBLE);
            ivDelBusiness.setVisibility(View.VISIBLE);
            ivDelShopBusiness.setVisibility(View.VISIBLE);
            ivDelOperateBusiness.setVisibility(View.VISIBLE);
            ivDelFoodBusiness.setVisibility(View.VISIBLE);
            ivDelMachineBusiness.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
        } else {
            snType.setEnabled(false);
            mNtb.setRightTitleVisibility(false);
            etName.setEnabled(false);
            etPhone.setEnabled(false);
            tvAddress.setEnabled(false);
            etDestination.setEnabled(false);
            etUnitName.setEnabled(false);
            cbIdentity.setEnabled(false);
            cbBusiness.setEnabled(false);

            cbShopBusiness.setEnabled(false);
            cbOperateBusiness.setEnabled(false);
            cbFoodBusiness.setEnabled(false);
            cbMachineBusiness.setEnabled(false);

            mFlQual.setVisibility(View.GONE);
            uploadImgAdapter.setCanDelete(false);
        }
    }

    /**
     * Submits a doctor verification: the shared fields plus the medical institution license and
     * its date, sent as "0" when the no-expiry box is checked.
     */
    private void submit() {
        if (!checkInfo(1)) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        handleInfo(map);
        map.put("licenseImg", businessImg);
        if (cbBusiness.isChecked()) {
            map.put("licenseDate", "0");
        } else {
            map.put("licenseDate", businessDate + "");
        }
        RequestBody requestBodyNormal = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.submitDoctorAuth(requestBodyNormal)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        // On success, the loading dialog plays its success state, and its finish
                        // listener then leaves the screen through returnMain.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                returnMain();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // On failure the dialog closes and the form stays as it was, so the user
                        // can submit again.
                        loadingDialog.close();
                        if (bean.getCode() != -1) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Submits a pharmacy verification: the shared fields plus four licenses, each followed by its
     * date key. A checked no-expiry box sends "0" in place of the stored milliseconds.
     */
    private void commit() {
        if (!checkInfo(2)) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        handleInfo(map);
        map.put("pharmacyLicense", shopBusinessImg);
        if (cbShopBusiness.isChecked()) {
            map.put("pharmacyData", "0");
        } else {
            map.put("pharmacyData", shopBusinessDate + "");
        }
        map.put("businessPermit", operateBusinessImg);
        if (cbOperateBusiness.isChecked()) {
            map.put("businessData", "0");
        } else {
            map.put("businessData", operateBusinessDate + "");
        }
        map.put("foodLicense", foodBusinessImg);
        if (cbFoodBusiness.isChecked()) {
            map.put("foodData", "0");
        } else {
            map.put("foodData", foodBusinessDate + "");
        }
        map.put("mddel", machineBusinessImg);
        if (cbMachineBusiness.isChecked()) {
            map.put("mddelData", "0");
        } else {
            map.put("mddelData", machineBusinessDate + "");
        }

        RequestBody requestBodyNormal = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.submitShopAuth(requestBodyNormal)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                returnMain();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        if (bean.getCode() != -1) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only the first missing item is
     * toasted. t = 1 adds the doctor license checks, t = 2 adds the four pharmacy documents, and
     * any other value checks only the shared fields.
     */
    private boolean checkInfo(int t) {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showShort("请输入您的姓名");
            return false;
        }
        // A name needs at least two characters, so a single-character entry is rejected.
        if (etName.getText().length() < 2) {
            ToastUtils.showShort("姓名长度有误");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort("请输入您的手机号");
            return false;
        }
        // The phone must be 11 characters starting with "1". For example, "13800000000" passes,
        // while "23800000000" and a 10-digit number fail.
        if (etPhone.getText().toString().length() != 11 ||
                !etPhone.getText().toString().startsWith("1")) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }

        if (cityId < 1 || cityChildId < 1 || areaId < 1) {
            ToastUtils.showShort("请选择完整的所在地区");
            return false;
        }

        if (TextUtils.isEmpty(etDestination.getText().toString())) {
            ToastUtils.showShort("请填写收货详细地址");
            return false;
        }

        if (TextUtils.isEmpty(etUnitName.getText().toString())) {
            ToastUtils.showShort("请填写认证单位名称");
            return false;
        }

        if (TextUtils.isEmpty(identityCardUpImg) || TextUtils.isEmpty(identityCardDownImg)) {
            ToastUtils.showShort("请完善身份证信息");
            return false;
        }

        // A date counts as given when its no-expiry box is checked or its label has text. The
        // label is checked rather than the millisecond field, so a date loaded from the server
        // also counts.
        if (!cbIdentity.isChecked() && TextUtils.isEmpty(tvIdentityCardDate.getText().toString())) {
            ToastUtils.showShort("请完善身份证有效期信息");
            return false;
        }

        if (t == 1) {
            if (TextUtils.isEmpty(businessImg)) {
                ToastUtils.showShort("请完善医疗机构执业许可证信息");
                return false;
            }
            if (!cbBusiness.isChecked() && TextUtils.isEmpty(tvBusinessDate.getText().toString())) {
                ToastUtils.showShort("请完善医疗机构执业许可证有效期信息");
                return false;
            }
        }

        if (t == 2) {
            if (TextUtils.isEmpty(shopBusinessImg)) {
                ToastUtils.showShort("请完善营业执照信息");
                return false;
            }
            if (!cbShopBusiness.isChecked() && TextUtils.isEmpty(tvShopBusinessDate.getText().toString())) {
                ToastUtils.showShort("请完善营业执照有效期信息");
                return false;
            }
            if (TextUtils.isEmpty(operateBusinessImg)) {
                ToastUtils.showShort("请完善经营许可证信息");
                return false;
            }
            if (!cbOperateBusiness.isChecked() && TextUtils.isEmpty(tvOperateBusinessDate.getText().toString())) {
                ToastUtils.showShort("请完善经营许可证有效期信息");
                return false;
            }
            if (TextUtils.isEmpty(foodBusinessImg)) {
                ToastUtils.showShort("请完善食品经营许可证信息");
                return false;
            }
            if (!cbFoodBusiness.isChecked() && TextUtils.isEmpty(tvFoodBusinessDate.getText().toString())) {
                ToastUtils.showShort("请完善食品经营许可证有效期信息");
                return false;
            }
            if (TextUtils.isEmpty(machineBusinessImg)) {
                ToastUtils.showShort("请完善医疗机械经营备案凭证信息");
                return false;
            }
            if (!cbMachineBusiness.isChecked() && TextUtils.isEmpty(tvMachineBusinessDate.getText().toString())) {
                ToastUtils.showShort("请完善医疗机械经营备案凭证有效期信息");
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the fields common to both types. Each image slot sends its URL, and the ID-card date
     * is "0" when its no-expiry box is checked.
     */
    private void handleInfo(HashMap<String, String> map) {
        //1村医，2药店
        map.put("authType", type + "");
        map.put("name", etName.getText().toString());
        map.put("phoneNum", etPhone.getText().toString());
        map.put("region", cityId + "");
        map.put("city", cityChildId + "");
        map.put("area", areaId + "");
        map.put("address", etDestination.getText().toString());
        map.put("unitName", etUnitName.getText().toString());
        map.put("idcardUpImg", identityCardUpImg);
        map.put("idcardDownImg", identityCardDownImg);
        if (cbIdentity.isChecked()) {
            map.put("idcardDate", "0");
        } else {
            map.put("idcardDate", identityCardDate + "");
        }

        // Joins the qualification URLs with commas, with no trailing comma. For example, [a, b, c]
        // gives "a,b,c" and an empty list gives "". initInfo splits this format back apart.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> all = uploadImgAdapter.getAll();
        if (all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                stringBuilder.append(all.get(i));
                if (i != all.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        map.put("cerImg", stringBuilder.toString());
    }

    //时间选择器
    private void initTimePickerView() {
        // The range starts at the current time with no end, so only future validity dates can be
        // picked.
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // onViewClicked always sets dateType before calling pvTime.show, so the
                        // switch writes the millisecond field and the label of the date that was
                        // tapped.
                        switch (dateType) {
                            case IDENTITY:
                                identityCardDate = date.getTime();
                                tvIdentityCardDate.setText(getTime(date));
                                break;
                            case DEFAULT_BUSINESS://医疗
                                businessDate = date.getTime();
                                tvBusinessDate.setText(getTime(date));
                                break;
                            case SHOP_BUSINESS://营业
                                shopBusinessDate = date.getTime();
                                tvShopBusinessDate.setText(getTime(date));
                                break;
                            case OPERATE_BUSINESS://经营
                                operateBusinessDate = date.getTime();
                                tvOperateBusinessDate.setText(getTime(date));
                                break;
                            case FOOD_BUSINESS://食品
                                foodBusinessDate = date.getTime();
                                tvFoodBusinessDate.setText(getTime(date));
                                break;
                            case MACHINE_BUSINESS://医疗机械
                                machineBusinessDate = date.getTime();
                                tvMachineBusinessDate.setText(getTime(date));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTitleText("选择有效期")//标题文字
                .setTitleSize(16)//标题文字大小
                .setTitleColor(AppUtils.getColor(R.color.text_black))//标题文字颜色
                .setTitleBgColor(AppUtils.getColor(R.color.white))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))//确定按钮文字颜色
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))//取消按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setRangDate(calendar, null)//起始终止年月日设定
                .build();
    }

    /**
     * The address selector asks its provider for one level at a time. Every level calls getCity
     * with the parent id, and 0 fetches the top level.
     */
    private void initCityDialog() {
        AddressSelector selector = new AddressSelector(mContext);
        selector.setAddressProvider(new AddressProvider() {
            @Override
            public void provideProvinces(final AddressReceiver<CityBean> addressReceiver) {
                ApiManager.getInstance().mApiServer.getCity(0)
                        .compose(RxHelper.<List<CityBean>>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<List<CityBean>>() {
                            @Override
                            protected void onSuccess(List<CityBean> bean) {
                                addressReceiver.send(bean);
                            }

                            @Override
                            protected void onFailed(ErrorBean bean) {
                                // Sending null on failure still answers the selector, so it is not
                                // left waiting for a reply.
                                addressReceiver.send(null);
                            }
                        });
            }

            @Override
            public void provideCitiesWith(int provinceId, final AddressReceiver<CityBean> addressReceiver) {
                ApiManager.getInstance().mApiServer.getCity(provinceId)
                        .compose(RxHelper.<List<CityBean>>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<List<CityBean>>() {
                            @Override
                            protected void onSuccess(List<CityBean> bean) {
                                addressReceiver.send(bean);
                            }

                            @Override
                            protected void onFailed(ErrorBean bean) {
                                addressReceiver.send(null);
                            }
                        });
            }

            @Override
            public void provideCountiesWith(int cityId, final AddressReceiver<CityBean> addressReceiver) {
                ApiManager.getInstance().mApiServer.getCity(cityId)
                        .compose(RxHelper.<List<CityBean>>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<List<CityBean>>() {
                            @Override
                            protected void onSuccess(List<CityBean> bean) {
                                addressReceiver.send(bean);
                            }

                            @Override
                            protected void onFailed(ErrorBean bean) {
                                addressReceiver.send(null);
                            }
                        });
            }

            @Override
            public void provideStreetsWith(int townId, final AddressReceiver<CityBean> addressReceiver) {
                ApiManager.getInstance().mApiServer.getCity(townId)
                        .compose(RxHelper.<List<CityBean>>rxSchedulerHelper())
                        .subscribe(new RxSubscribe<List<CityBean>>() {
                            @Override
                            protected void onSuccess(List<CityBean> bean) {
                                // The street level always receives null, even on success, so the
                                // selection ends at the county.
                                addressReceiver.send(null);
                            }

                            @Override
                            protected void onFailed(ErrorBean bean) {
                                addressReceiver.send(null);
                            }
                        });
            }
        });
        dialog = new BottomDialog(mContext, selector);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(CityBean province, CityBean city, CityBean county, CityBean street) {
                // Only the three upper levels are stored; the street argument is ignored, and the
                // label joins the names with "-".
                cityId = province.id;
                cityChildId = city.id;
                areaId = county.id;
                tvAddress.setText(province.name + "-" + city.name + "-" + county.name);

                dialog.dismiss();
            }
        });
    }

    /**
     * Formats a Date as year-month-day in the device's default time zone. A new formatter is made
     * on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @OnClick({R.id.et_name, R.id.tv_address, R.id.iv_tips, R.id.iv_identity_card_up,
            R.id.iv_identity_card_down, R.id.iv_business, R.id.tv_business_date,
            R.id.tv_identity_card_date, R.id.iv_qual, R.id.iv_del_identity_card_up,
            R.id.iv_del_identity_card_down, R.id.iv_del_business,
            R.id.iv_shop_business, R.id.tv_shop_business_date, R.id.tv_operate_business_date,
            R.id.iv_operate_business, R.id.iv_food_business, R.id.tv_food_business_date,
            R.id.iv_machine_business, R.id.tv_machine_business_date,
            R.id.iv_del_shop_business, R.id.iv_del_operate_business, R.id.iv_del_food_business,
            R.id.iv_del_machine_business, R.id.iv_del_qual})
    public void onViewClicked(View view) {
        // The name row falls through to the address case, so tapping either opens the region
        // dialog, but only while unverified.
        switch (view.getId()) {
            case R.id.et_name:
            case R.id.tv_address:
                if (!isAuth) {
                    dialog.show();
                }
                break;
            case R.id.iv_tips:
                // Explains the qualification upload: up to five images, and uploading a
                // quality-assurance authorization speeds up review.
                new TextDialog(mContext, null, "您可上传质保委托、医疗机构执业许可证或职业医师证书，最多上传5个，上传质保委托有助于您快速通过认证审核。")
                        .show();
                break;
            // Every document slot works the same way: a filled slot opens a full-size preview, and
            // an empty one goes through the permission check to the picker with its own request
            // code.
            case R.id.iv_identity_card_up:
                if (!TextUtils.isEmpty(identityCardUpImg)) {
                    showBigImg(view, identityCardUpImg);
                } else {
                    checkPermission(IDENTITY_CARD_UP_REQUEST_CODE);
                }
                break;
            case R.id.iv_identity_card_down:
                if (!TextUtils.isEmpty(identityCardDownImg)) {
                    showBigImg(view, identityCardDownImg);
                } else {
                    checkPermission(IDENTITY_CARD_DOWN_REQUEST_CODE);
                }
                break;
            case R.id.iv_business:
                if (!TextUtils.isEmpty(businessImg)) {
                    showBigImg(view, businessImg);
                } else {
                    checkPermission(BUSINESS_REQUEST_CODE);
                }
                break;
            case R.id.iv_shop_business:
                if (!TextUtils.isEmpty(shopBusinessImg)) {
                    showBigImg(view, shopBusinessImg);
                } else {
                    checkPermission(SHOP_BUSINESS_REQUEST_CODE);
                }
                break;
            case R.id.iv_operate_business:
                if (!TextUtils.isEmpty(operateBusinessImg)) {
                    showBigImg(view, operateBusinessImg);
                } else {
                    checkPermission(OPERATE_BUSINESS_REQUEST_CODE);
                }
                break;
            case R.id.iv_food_business:
                if (!TextUtils.isEmpty(foodBusinessImg)) {
                    showBigImg(view, foodBusinessImg);
                } else {
                    checkPermission(FOOD_BUSINESS_REQUEST_CODE);
                }
                break;
            case R.id.iv_machine_business:
                if (!TextUtils.isEmpty(machineBusinessImg)) {
                    showBigImg(view, machineBusinessImg);
                } else {
                    checkPermission(MACHINE_BUSINESS_REQUEST_CODE);
                }
                break;
            // A date picker opens only while unverified and while that document's no-expiry box is
            // unchecked, because a checked box makes the date unnecessary.
            case R.id.tv_identity_card_date:
                if (!isAuth && !cbIdentity.isChecked()) {
                    dateType = DateType.IDENTITY;
                    pvTime.show();
                }
                break;
            case R.id.tv_business_date:
                if (!isAuth && !cbBusiness.isChecked()) {
                    dateType = DateType.DEFAULT_BUSINESS;
                    pvTime.show();
                }
                break;
            case R.id.tv_shop_business_date:
                if (!isAuth && !cbShopBusiness.isChecked()) {
                    dateType = DateType.SHOP_BUSINESS;
                    pvTime.show();
                }
                break;
            case R.id.tv_operate_business_date:
                if (!isAuth && !cbOperateBusiness.isChecked()) {
                    dateType = DateType.OPERATE_BUSINESS;
                    pvTime.show();
                }
                break;
            case R.id.tv_food_business_date:
                if (!isAuth && !cbFoodBusiness.isChecked()) {
                    dateType = DateType.FOOD_BUSINESS;
                    pvTime.show();
                }
                break;
            case R.id.tv_machine_business_date:
                if (!isAuth && !cbMachineBusiness.isChecked()) {
                    dateType = DateType.MACHINE_BUSINESS;
                    pvTime.show();
                }
                break;
            // checkPermission caps this picker at the number of images still allowed.
            case R.id.iv_qual:
                checkPermission(QUAL_REQUEST_CODE);
                break;
            // Clearing the URL makes checkInfo reject this slot and makes the next tap open the
            // picker. The delete icon hides itself until upLoadImageSuccess shows it again.
            case R.id.iv_del_identity_card_up:
                identityCardUpImg = "";
                ivIdentityCardUp.setImageResource(R.mipmap.aut_image_positive_default);
                tvIdentityCardUp.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_identity_card_down:
                identityCardDownImg = "";
                ivIdentityCardDown.setImageResource(R.mipmap.aut_image_back_default);
                tvIdentityCardDown.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_business:
                businessImg = "";
                ivBusiness.setImageResource(R.mipmap.aut_image_license_default);
                tvBusiness.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_shop_business:
                shopBusinessImg = "";
                ivShopBusiness.setImageResource(R.mipmap.aut_image_license_default);
                tvShopBusiness.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_operate_business:
                operateBusinessImg = "";
                ivOperateBusiness.setImageResource(R.mipmap.aut_image_license_default);
                tvOperateBusiness.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_food_business:
                foodBusinessImg = "";
                ivFoodBusiness.setImageResource(R.mipmap.aut_image_license_default);
                tvFoodBusiness.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            case R.id.iv_del_machine_business:
                machineBusinessImg = "";
                ivMachineBusiness.setImageResource(R.mipmap.aut_image_license_default);
                tvMachineBusiness.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //加载大图对话框
    private void showBigImg(View anchor, String img) {
        // Shows a single image full screen and uses Glide for loading, like the qualification
        // grid.
        MNImageBrowser.with(mContext)
                .setImageEngine(new ImageEngine() {
                    @Override
                    public void loadImage(Context context, String url, ImageView imageView, View progreossView, View rootView) {
                        Glide.with(mContext).load(url).into(imageView);
                    }
                })
                .setImageUrl(img)
                .show(anchor);
    }

    //图片上传成功后显示到对应位置
    private void upLoadImageSuccess(String img, int requestCode) {
        // Sends an uploaded URL to the slot matching the request code. A single slot is
        // overwritten by later uploads, while qualification images are appended and the add tile
        // is hidden once five are present.
        switch (requestCode) {
            case IDENTITY_CARD_UP_REQUEST_CODE:
                identityCardUpImg = img;
                ImageLoadUtils.display(mContext, ivIdentityCardUp, identityCardUpImg);
                tvIdentityCardUp.setVisibility(View.GONE);
                ivDelIdentityCardUp.setVisibility(View.VISIBLE);
                break;
            case IDENTITY_CARD_DOWN_REQUEST_CODE:
                identityCardDownImg = img;
                ImageLoadUtils.display(mContext, ivIdentityCardDown, identityCardDownImg);
                ivDelIdentityCardDown.setVisibility(View.VISIBLE);
                tvIdentityCardDown.setVisibility(View.GONE);
                break;
            case BUSINESS_REQUEST_CODE:
                businessImg = img;
                ImageLoadUtils.display(mContext, ivBusiness, businessImg);
                ivDelBusiness.setVisibility(View.VISIBLE);
                tvBusiness.setVisibility(View.GONE);
                break;
            case SHOP_BUSINESS_REQUEST_CODE:
                shopBusinessImg = img;
                ImageLoadUtils.display(mContext, ivShopBusiness, shopBusinessImg);
                ivDelShopBusiness.setVisibility(View.VISIBLE);
                tvShopBusiness.setVisibility(View.GONE);
                break;
            case OPERATE_BUSINESS_REQUEST_CODE:
                operateBusinessImg = img;
                ImageLoadUtils.display(mContext, ivOperateBusiness, operateBusinessImg);
                ivDelOperateBusiness.setVisibility(View.VISIBLE);
                tvOperateBusiness.setVisibility(View.GONE);
                break;
            case FOOD_BUSINESS_REQUEST_CODE:
                foodBusinessImg = img;
                ImageLoadUtils.display(mContext, ivFoodBusiness, foodBusinessImg);
                ivDelFoodBusiness.setVisibility(View.VISIBLE);
                tvFoodBusiness.setVisibility(View.GONE);
                break;
            case MACHINE_BUSINESS_REQUEST_CODE:
                machineBusinessImg = img;
                ImageLoadUtils.display(mContext, ivMachineBusiness, machineBusinessImg);
                ivDelMachineBusiness.setVisibility(View.VISIBLE);
                tvMachineBusiness.setVisibility(View.GONE);
                break;
            case QUAL_REQUEST_CODE:
                uploadImgAdapter.add(img);
                if (uploadImgAdapter.getSize() >= 5) {
                    mFlQual.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    //申请权限
    private void checkPermission(int requestCode) {
        // Qualification images may be several at once, up to 5 minus the number already added; for
        // example, with 3 uploaded the picker allows 2. Every other slot takes exactly one image.
        if (EasyPermissions.hasPermissions(mContext, mPerms)) {
            if (requestCode == QUAL_REQUEST_CODE) {
                openImgList(requestCode, 5 - uploadImgAdapter.getSize());
            } else {
                openImgList(requestCode, 1);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.get_photo_img_permission), RQ_PERMISSIONS_CODE, mPerms);
        }
    }

    //相册
    private void openImgList(int requestCode, int max) {
        // Opens the multi-select gallery with camera capture and no cropping. maxNum caps the
        // number of images chosen, and selections are not remembered between launches.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                .btnBgColor(AppUtils.getColor(R.color.colorAccent))
                .btnTextColor(Color.WHITE)
                .statusBarColor(AppUtils.getColor(R.color.white))
                .backResId(R.mipmap.icon_back)
                .title("选择图片")
                .titleColor(AppUtils.getColor(R.color.text_black))
                .titleBgColor(AppUtils.getColor(R.color.white))
                .needCrop(false)
                .needCamera(true)
                .maxNum(max)
                .build();
        ISNav.getInstance().toListActivity(mContext, config, requestCode);
    }

    //请求系统相册
    private void openImg(int requestCode) {
        // Starts the system gallery with any image type and returns to onActivityResult under the
        // given request code.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. The picker returns its paths under "result", and each path
        // is uploaded as a separate request under the same request code, so the responses can
        // finish in any order.
        if (resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("result");
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
            uploadSize = list.size();
            uploadCurrent = 0;
            for (int i = 0; i < list.size(); i++) {
                String filePath = list.get(i);
                uploadFile(filePath, requestCode);
            }
        }
    }

    /**
     * Counts upload responses for the current batch. For example, with 3 files the shared loading
     * dialog closes after the third response, whether it succeeded or failed.
     */
    private int uploadSize;
    private int uploadCurrent;

    private void uploadFile(String filePath, int requestCode) {
        Map<String, RequestBody> map = new HashMap<>();
        try {
            File file = new File(filePath);
            // Each image is compressed before upload. The map key carries a quoted filename, so
            // the multipart part header gets name "file" and the compressed file's name.
            File compressedImageFile = new Compressor(this).compressToFile(file);
            RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
            map.put("file\"; filename=\"" + compressedImageFile.getName(), requestImageFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片压缩失败");
            if (++uploadCurrent == uploadSize) {
                loadingDialog.close();
            }
            return;
        }
        ApiManager.getInstance().mApiServer.upload(map)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        // Successes and failures both advance the counter, so the dialog closes
                        // even when some uploads fail.
                        uploadCurrent++;
                        if (uploadCurrent == uploadSize) {
                            loadingDialog.close();
                        }
                        // The response body is the stored image URL that the slot keeps and later
                        // submits.
                        upLoadImageSuccess(bean, requestCode);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        uploadCurrent++;
                        if (uploadCurrent == uploadSize) {
                            loadingDialog.close();
                        }
                        if (bean.getCode() != -1) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    //根据上传的uri对资源进行操作
    private void upload(Uri uri, int requestCode) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        Map<String, RequestBody> map = new HashMap<>();
        try {
            File file;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = uriToFileApiQ(uri);
            } else {
                file = new File(getPath(uri));
            }

            File compressedImageFile = new Compressor(this).compressToFile(file);
            RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
            map.put("file\"; filename=\"" + compressedImageFile.getName(), requestImageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ApiManager.getInstance().mApiServer.upload(map)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.close();
                        upLoadImageSuccess(bean, requestCode);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        if (bean.getCode() != -1) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads the DATA column of the first row that MediaStore returns for this Uri.
     */
    public String getPath(Uri uri) {
        String imagePath = null;
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(column_index);
        return imagePath;
    }

    /**
     * A file Uri maps straight to its path. A content Uri is copied to external cache under its
     * display name with a numeric prefix from 1000 to 2000; for example, a random value of 0.25
     * gives 1250photo.jpg. Any other scheme, or a failed copy, returns null.
     */
    public File uriToFileApiQ(Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    File cache = new File(getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    FileUtils.copy(is, fos);
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    //有效期对应的证件类型
    enum DateType {
        /**
         * Each constant names the date label and field that the shared time picker writes when a
         * date is confirmed.
         */
        IDENTITY, DEFAULT_BUSINESS, SHOP_BUSINESS, OPERATE_BUSINESS, FOOD_BUSINESS, MACHINE_BUSINESS
    }

    //下拉菜单
    private void initSpinner() {
        //创建数组适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.sp_item_select, starArray);
        //设置下拉样式
        adapter.setDropDownViewResource(R.layout.sp_item_drop);
        // The adapter uses separate layouts for the closed spinner and its drop-down rows. The
        // initial selection is position 0, which matches the default type 1.
        snType.setPrompt("请选择行星");
        //装载适配器
        snType.setAdapter(adapter);
        //默认已经选中了一个 所以可以设置下默认值
        snType.setSelection(0);
        //添加选中事件
        snType.setOnItemSelectedListener(new MySelectedListener());
    }

    //选择事件
    class MySelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 shows the doctor section and sets type 1, and position 1 shows the
            // pharmacy section and sets type 2. Any other position hides both and leaves type
            // unchanged.
            if (position == 0) {
                llDoctor.setVisibility(View.VISIBLE);
                llShop.setVisibility(View.GONE);
                type = 1;
            } else if (position == 1) {
                llDoctor.setVisibility(View.GONE);
                llShop.setVisibility(View.VISIBLE);
                type = 2;
            } else {
                llDoctor.setVisibility(View.GONE);
                llShop.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    public void onBackPressed() {
        // The system back button takes the same route as the title bar's back arrow.
        returnMain();
    }

    private void returnMain() {
        // If the previous activity in AppManager's stack is LoginActivity, it returns to
        // MainActivity instead of going back to login; otherwise it just finishes.
        if (AppManager.getAppManager().preActivity() instanceof LoginActivity) {
            AppManager.getAppManager().returnToActivity(MainActivity.class);
        } else {
            finish();
        }
    }
}

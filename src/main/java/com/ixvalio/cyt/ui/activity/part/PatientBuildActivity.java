/*
 * Collects a new patient's name, gender, birth date, phone and up to ten history entries, sends
 * them as a BuildPatientParam, and on a usable reply opens ScanActivity with the new or existing
 * archive id. initView creates the gender popup and the date picker, and it must create
 * historyTagList before the first refreshRecord, which rebuilds the history rows from that list.
 * The picker callback fills both tvDate and selectDate: submitAction reads the text, while
 * startCheck computes the age from selectDate. navigationHeight is refreshed on focus changes and
 * lifts the gender popup above the system navigation bar.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.param.part.BuildPatientParam;
import com.ixvalio.cyt.bean.part.PatientBuildData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.BottomSelectPopupWindow;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PatientBuildActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;
    @BindView(R.id.et_activity_patient_build_name)
    EditText etName;
    @BindView(R.id.ll_activity_patient_build_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_activity_patient_build_gender)
    TextView tvGender;
    @BindView(R.id.ll_activity_patient_build_date)
    LinearLayout llDate;
    @BindView(R.id.tv_activity_patient_build_date)
    TextView tvDate;
    @BindView(R.id.et_activity_patient_build_phone)
    EditText etPhone;
    @BindView(R.id.ll_activity_patient_build_record)
    LinearLayout llRecord;
    @BindView(R.id.tv_activity_patient_build_submit)
    TextView tvSubmit;

    private BottomSelectPopupWindow sexPop;
    private TimePickerView pvTime;
    /**
     * Set only by the picker callback; startCheck returns without navigating while it is still
     * null.
     */
    private Date selectDate;

    /**
     * Y offset for the gender popup; it stays 0 until a focus change finds a navigation bar view.
     */
    private int navigationHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_build;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        // Both choices only copy their label into tvGender; submitAction later maps "男" to sex 1
        // and any other text to 2.
        sexPop = new BottomSelectPopupWindow(mContext, "男", "女");
        sexPop.setOnClickListener(new BottomSelectPopupWindow.onClick() {
            @Override
            public void click1(String content) {
                tvGender.setText(content);
            }

            @Override
            public void click2(String content) {
                tvGender.setText(content);
            }
        });

        initTimePickerView();
        // Must exist before refreshRecord, which iterates it; an empty list yields just the single
        // blank add row.
        historyTagList = new ArrayList<>();
        refreshRecord();
    }

    private void initTimePickerView() {
        // The range has no start bound and ends at today's Calendar, so a future birth date can't
        // be picked; the callback keeps the raw Date for the age and the formatted text for the
        // request.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectDate = date;
                tvDate.setText(getTime(date));
            }
        })
                .setTitleText("选择日期")
                .setTitleSize(16)
                .setTitleColor(AppUtils.getColor(R.color.text_black))
                .setTitleBgColor(AppUtils.getColor(R.color.white))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))
                .setSubCalSize(16)
                .setRangDate(null, Calendar.getInstance())
                .build();
    }

    /**
     * Gives zero-padded year-month-day text; submitAction appends " 00:00:00" to it.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The date and gender rows only open their pickers; only submit is guarded by App.isFastClick
     * before validation runs.
     */
    @OnClick({R.id.ll_activity_patient_build_date, R.id.ll_activity_patient_build_gender, R.id.tv_activity_patient_build_submit})
    public void clickAction(View view) {
        switch (view.getId()) {
            case R.id.ll_activity_patient_build_date:
                pvTime.show();
                break;
            case R.id.ll_activity_patient_build_gender:
                // Anchored at the screen bottom and raised by navigationHeight pixels so the
                // navigation bar does not cover it.
                sexPop.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);
                break;
            case R.id.tv_activity_patient_build_submit:
                if (App.isFastClick()) {
                    return;
                }
                submitAction(view);
                break;
        }
    }

    /**
     * Checks login, then each field in form order, and stops at the first failure with a toast, so
     * each tap shows one message; the request is sent only when every check passes.
     */
    private void submitAction(View view) {
        if (!UserInfoUtils.isLogin()) {
            ToastUtils.showShort("账号已下线，请重新登录");
            return;
        }
        // An id below 1 counts as no valid doctor, since the id becomes the request's doctorId.
        if (UserInfoUtils.USER_INFO == null || UserInfoUtils.USER_INFO.getId() < 1L) {
            ToastUtils.showShort("账号信息异常，请重新登录");
            return;
        }
        BuildPatientParam param = new BuildPatientParam();
        param.setDoctorId(UserInfoUtils.USER_INFO.getId());

        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写姓名");
            return;
        }
        param.setName(name);

        String gender = tvGender.getText().toString();
        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showShort("请选择姓别");
            return;
        } else {
            if (gender.equals("男")) {
                param.setSex(1);
            } else {
                param.setSex(2);
            }
        }

        String date = tvDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showShort("请选择出生日期");
            return;
        }
        // The picker text holds only the day, so midnight is appended to form a full timestamp.
        param.setBornTime(date + " 00:00:00");

        String phone = etPhone.getText().toString();
        // Only the length and the first character are checked: any 11-character text beginning
        // with 1 passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.showShort("请填写正确的手机号");
            return;
        }
        param.setPhone(phone);

        StringBuffer record = new StringBuffer();
        record.append("name:" + name + ", gender:" + gender + ", date:" + date + ", phone:" + phone + ", records:");

        ArrayList<BuildPatientParam.HistoryRecord> records = new ArrayList<>();
        // Walks every row, including the trailing add row, so text typed there but not yet added
        // is still sent; blank rows are dropped.
        for (int i = 0; i < llRecord.getChildCount(); i++) {
            View childView = llRecord.getChildAt(i);
            EditText et = childView.findViewById(R.id.et_item_patient_sickness_record);
            String eText = et.getText().toString();
            if (!TextUtils.isEmpty(eText)) {
                BuildPatientParam.HistoryRecord historyRecord = new BuildPatientParam.HistoryRecord();
                historyRecord.setMname(eText);
                records.add(historyRecord);
            }
        }
        // With no non-blank rows, historyVO is left unset rather than sent as an empty list.
        if (records.size() > 0) {
            param.setHistoryVO(records);
        }

        // Disabled for the length of the request and re-enabled in both onSuccess and onFailed, so
        // a second submit can't start while one is pending.
        tvSubmit.setEnabled(false);
        tvSubmit.setClickable(false);
        ApiManager.getInstance().mApiServer.buildPatientArchives(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<PatientBuildData>() {
                    @Override
                    protected void onSuccess(PatientBuildData patientBuildData) {
                        String archivesId = patientBuildData.getArchivesId();
                        tvSubmit.setEnabled(true);
                        tvSubmit.setClickable(true);
                        // The outcome is chosen by a substring of the reply message: text
                        // containing "成功" navigates at once, text containing "存在" asks first
                        // through a dialog, and any other text is only shown as a toast. Both
                        // navigating branches use the returned archivesId.
                        if (patientBuildData.getMessage().contains("成功")) {
                            ToastUtils.showShort("建档成功，即将跳入尿液检测");
                            startCheck(Long.valueOf(archivesId));
                        } else if (patientBuildData.getMessage().contains("存在")) {
                            ToastUtils.showShort(patientBuildData.getMessage());
                            new MsgDialog.Builder(mContext)
                                    .title("提示信息")
                                    .content("该患者档案已存在")
                                    .btn1Text(getString(R.string.cancel))
                                    .btn1Color(AppUtils.getColor(R.color.text_black))
                                    .btn2Text("去尿检")
                                    .btn2Color(AppUtils.getColor(R.color.colorAccent))
                                    .btn2Callback(new MsgDialog.OnBtn2Callback() {
                                        @Override
                                        public void onClick(MsgDialog msgDialog) {
                                            startCheck(Long.valueOf(archivesId));
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            ToastUtils.showShort(patientBuildData.getMessage());
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // Shows the server message and restores the button so the user can retry.
                        ToastUtils.showShort("建档失败：" + errorBean.getMsg());
                        tvSubmit.setEnabled(true);
                        tvSubmit.setClickable(true);
                    }
                });
    }

    /**
     * Builds the ScanActivity intent with action "2" and the archive id, then adds doctorId and an
     * infoStr made of the sex code, the trimmed name and the age joined by commas, e.g.
     * "1,name,23".
     */
    private void startCheck(long archivesId) {
        Intent intent = new Intent(PatientBuildActivity.this, ScanActivity.class);
        intent.setAction("2");
        intent.putExtra("archivesId", archivesId);

        if (UserInfoUtils.USER_INFO == null) {
            ToastUtils.showShort("获取userId失败");
            return;
        }

        // Reads the current label again rather than the submitted param, with the same mapping:
        // "男" is 1, anything else is 2.
        int pSex = tvGender.getText().toString().equals("男") ? 1 : 2;
        if (selectDate == null) {
            return;
        }
        // Age in whole years: the difference of calendar years, less one while this year's
        // birthday has not yet come.
        Date now = new Date();
        int pAge = now.getYear() - selectDate.getYear();
        // Example: birth month index 5 and current month index 2, 24 calendar years apart, gives
        // 24 and then 23; Date months are 0-based on both sides, so the comparison is unaffected.
        if (now.getMonth() < selectDate.getMonth() || now.getMonth() == selectDate.getMonth() && now.getDate() < selectDate.getDate()) {
            pAge--;
        }
        intent.putExtra("doctorId", UserInfoUtils.USER_INFO.getId());
        intent.putExtra("infoStr", pSex + "," + etName.getText().toString().trim() + "," + pAge);

        startActivity(intent);
        // Finishing removes the form from the back stack, so backing out of ScanActivity does not
        // return to it.
        finish();
    }

    /**
     * Texts of the saved history rows, in display order; row i of llRecord mirrors entry i, and
     * the index lookups below rely on this.
     */
    ArrayList<String> historyTagList;

    /**
     * Discards all rows and rebuilds them: one editable row with a remove icon per entry, then a
     * blank row with an add icon while fewer than 10 entries exist, so at most 10 entries can be
     * saved.
     */
    private void refreshRecord() {
        llRecord.removeAllViews();
        for (String tag : historyTagList) {
            LinearLayout mItemContainer = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);
            EditText tv = mItemContainer.findViewById(R.id.et_item_patient_sickness_record);
            tv.setText(tag);
            // An edit made in place goes into the list, so the next rebuild keeps it.
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Looks up the row's position at edit time; saved rows come first and in list
                    // order, so the index matches the entry.
                    historyTagList.set(llRecord.indexOfChild(mItemContainer), s.toString());
                }
            });

            ImageView iv = mItemContainer.findViewById(R.id.iv_item_patient_sickness_record);
            iv.setBackgroundResource(R.mipmap.icon_circle_reduce);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's position, so the clicked row goes, even with duplicate
                    // entries or edited text.
                    historyTagList.remove(llRecord.indexOfChild(mItemContainer));
                    // Rebuilding reindexes the remaining rows and brings back the add row once the
                    // count drops below 10.
                    refreshRecord();
                }
            });
            llRecord.addView(mItemContainer);
        }
        if (historyTagList.size() < 10) {

            LinearLayout mItemContainer = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);
            EditText et = mItemContainer.findViewById(R.id.et_item_patient_sickness_record);
            et.setText("");

            ImageView iv = mItemContainer.findViewById(R.id.iv_item_patient_sickness_record);
            iv.setBackgroundResource(R.mipmap.icon_circle_add);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed before the emptiness check, so whitespace alone is
                    // rejected; the rebuild then clears this blank row.
                    String eText = et.getText().toString().trim();
                    if (TextUtils.isEmpty(eText)) {
                        ToastUtils.showShort("请填写病例内容");
                        return;
                    }
                    historyTagList.add(eText);
                    refreshRecord();
                }
            });
            llRecord.addView(mItemContainer);
        }

    }

    /**
     * Resource entry name of the decor view child that draws the navigation bar background.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isNavigationBarExist()) {
            // Reads the platform's navigation_bar_height dimension in pixels; this runs on every
            // focus change while the bar view is found.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Scans only the decor view's direct children for one whose id resolves to the entry name
     * NAVIGATION.
     */
    public boolean isNavigationBarExist() {
        ViewGroup vp = (ViewGroup) this.getWindow().getDecorView();

        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).getContext().getPackageName();
            // NO_ID is checked first because looking up the entry name of an id that is not a
            // resource throws Resources.NotFoundException.
            if (vp.getChildAt(i).getId() != View.NO_ID
                    && NAVIGATION.equals(getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows one patient record, fetched by the archive and doctor ids passed in the starting intent,
 * and lets the user edit that patient's list of history record names. initView reads the ids,
 * wires the buttons and starts getArchiveInfo. On success, updateInfo fills the header views,
 * loads historyTagList and calls refreshRecord to build one editable row per name plus a trailing
 * blank row. Per-row listeners keep the rows and historyTagList in step, and Save sends the
 * non-empty text of every row, read from the views rather than the list.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.param.part.PartPatientInfoParam;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PatientInfoActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;
    @BindView(R.id.iv_activity_patient_info_img)
    ImageView ivImg;
    @BindView(R.id.tv_activity_patient_info_name)
    TextView tvName;
    @BindView(R.id.tv_activity_patient_info_gender)
    TextView tvGender;
    @BindView(R.id.tv_activity_patient_info_date)
    TextView tvDate;
    @BindView(R.id.tv_activity_patient_info_phone)
    TextView tvPhone;
    @BindView(R.id.ll_activity_patient_info_record)
    LinearLayout llRecord;
    @BindView(R.id.tv_activity_patient_info_save)
    TextView tvSave;

    @BindView(R.id.ll_activity_patient_info_check)
    LinearLayout llCheck;
    @BindView(R.id.ll_activity_patient_info_history)
    LinearLayout llHistory;

    /**
     * Holds only committed record names, with edits made in place. Text typed into the trailing
     * blank row is not in this list until its add icon is pressed.
     */
    ArrayList<String> historyTagList;

    /**
     * Both ids come from the intent, default to 0 when absent, and are sent unchanged with the
     * fetch, the save and both forwarded intents.
     */
    long archivesId;
    long doctorId;

    /**
     * Set only by updateInfo, so until the fetch succeeds they hold 0, 0 and null, and a tap on
     * either navigation row forwards infoStr as "0,null,0".
     */
    int sex;
    int age;
    String name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_info;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        historyTagList = new ArrayList<>();

        Intent intent = getIntent();
        archivesId = intent.getLongExtra("archivesId", 0);
        doctorId = intent.getLongExtra("doctorId", 0);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;
                onBackPressed();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;

                // The save request carries the same two ids as the fetch, plus a new record list
                // built from the rows now on screen.
                PartPatientInfoParam param = new PartPatientInfoParam();
                param.setArchivesId(archivesId);
                param.setDoctorId(doctorId);
                ArrayList<PartPatientInfoParam.HistoryRecord> data = new ArrayList<>();

                // Reads every row, the trailing blank one included, so text typed there but never
                // added with its icon is saved too; empty rows are skipped, but whitespace-only
                // text is not empty and is sent as is.
                for (int i = 0; i < llRecord.getChildCount(); i++) {
                    EditText et = llRecord.getChildAt(i).findViewById(R.id.et_item_patient_sickness_record);
                    String mname = et.getText().toString();
                    if (!TextUtils.isEmpty(mname)) {
                        PartPatientInfoParam.HistoryRecord record = new PartPatientInfoParam.HistoryRecord();
                        record.setMname(mname);
                        data.add(record);
                    }
                }

                param.setHistoryList(data);

                // On success only a toast is shown; the rows and historyTagList stay as they are
                // and nothing is reloaded.
                ApiManager.getInstance().mApiServer.updatePatientInfo(param)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new RxSubscribe<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                ToastUtils.showShort("保存成功");
                            }

                            @Override
                            protected void onFailed(ErrorBean errorBean) {
                                ToastUtils.showShort("保存失败：" + errorBean.getMsg());
                            }
                        });

            }
        });

        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;

                Intent intent = new Intent(PatientInfoActivity.this, ScanActivity.class);
                // ScanActivity gets this action string and infoStr, which joins sex, name and age
                // with commas in that order; HistoryRecordActivity below gets the same infoStr.
                intent.setAction("2");
                intent.putExtra("archivesId", archivesId);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("infoStr", sex + "," + name + "," + age);
                startActivity(intent);
            }
        });

        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;

                Intent intent = new Intent(PatientInfoActivity.this, HistoryRecordActivity.class);
                intent.putExtra("archivesId", archivesId);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("infoStr", sex + "," + name + "," + age);
                startActivity(intent);
            }
        });

        // Called after all listeners are set; the rows stay empty until this request returns,
        // since refreshRecord runs only from updateInfo and from the row icons.
        getArchiveInfo();
    }

    /**
     * Rebuilds every row from historyTagList, which follows edits to existing rows; any
     * uncommitted text in the blank row is lost.
     * Each existing tag gets a remove icon. One blank row with an add icon follows only while
     * there are fewer than 10 tags.
     */
    private void refreshRecord() {
        // Clearing first makes each call a full rebuild, so row i always matches historyTagList
        // index i, which the text watcher and the remove icon rely on.
        llRecord.removeAllViews();

        for (String tag : historyTagList) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);

            EditText et = layout.findViewById(R.id.et_item_patient_sickness_record);
            // The text is set before the watcher is attached; otherwise setText would fire it
            // while the row is not yet in llRecord, indexOfChild would return -1 and set would
            // throw.
            et.setText(tag);
            // An edit made in place goes into the list, so the next rebuild keeps it.
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is looked up when the edit happens: with tags a, b, c, editing
                    // the second row replaces index 1 only.
                    historyTagList.set(llRecord.indexOfChild(layout), s.toString());
                }
            });

            ImageView iv = layout.findViewById(R.id.iv_item_patient_sickness_record);
            iv.setBackgroundResource(R.mipmap.icon_circle_reduce);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's position, so the tapped row goes, even with duplicate
                    // names or edited text.
                    historyTagList.remove(llRecord.indexOfChild(layout));
                    // The rebuild drops any text in the blank row and brings the blank row back
                    // once the count falls below 10.
                    refreshRecord();
                }
            });

            llRecord.addView(layout);
        }

        // At 10 tags no blank row is added, so nothing more can be added until a tag is removed; 9
        // tags plus one add gives 10 rows and no blank row.
        if (historyTagList.size() < 10) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);

            EditText et = layout.findViewById(R.id.et_item_patient_sickness_record);
            et.setText("");

            ImageView iv = layout.findViewById(R.id.iv_item_patient_sickness_record);
            iv.setBackgroundResource(R.mipmap.icon_circle_add);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so an all-space entry is ignored and "  abc " is stored as "abc";
                    // duplicates are accepted.
                    String tag = et.getText().toString().trim();
                    if (TextUtils.isEmpty(tag)) return;

                    historyTagList.add(tag);
                    refreshRecord();
                }
            });


            llRecord.addView(layout);
        }

    }

    private void getArchiveInfo() {
        HashMap<String, String> param = new HashMap<>();
        param.put("archivesId", String.valueOf(archivesId));
        param.put("doctorId", String.valueOf(doctorId));

        ApiManager.getInstance().mApiServer.getPatientInfo(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<PatientManagerData.PatientInfo>() {
                    @Override
                    protected void onSuccess(PatientManagerData.PatientInfo data) {
                        updateInfo(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // On failure only the server message is shown; no rows are built and the
                        // header views are left untouched.
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    private void updateInfo(PatientManagerData.PatientInfo data) {
        // Cleared first, so a later successful load replaces the tags instead of appending to
        // them.
        historyTagList.clear();

        String sexStr;
        sex = data.getSex();
        age = data.getAge();

        name = data.getName();

        String phone = data.getPhone();
        String bornStr = data.getBornTime();

        // Empty or null values get fixed placeholders; name is replaced in the field itself, so a
        // forwarded infoStr then carries the placeholder too.
        if (TextUtils.isEmpty(name)) name = "xxx";
        if (TextUtils.isEmpty(phone)) phone = "xxx-xxxx-xxxx";
        if (TextUtils.isEmpty(bornStr)) bornStr = "xxxx-xx-xx";

        // Keeps only the first 10 characters of a longer value; shorter values, including the
        // 10-character placeholder, pass through unchanged.
        if (bornStr.length() > 10) {
            bornStr = bornStr.substring(0, 10);
        }

        // Only sex 1 gets the male label and icon; any other value, 0 included, shows the female
        // ones.
        if (sex == 1) {
            sexStr = "男";
            ivImg.setBackgroundResource(R.mipmap.icon_patient_man);
        } else {
            sexStr = "女";
            ivImg.setBackgroundResource(R.mipmap.icon_patient_woman);
        }

        tvName.setText(name);
        tvGender.setText(sexStr);
        tvDate.setText(bornStr);
        tvPhone.setText(phone);


        // Names are copied in server order, duplicates included, before refreshRecord builds one
        // row per name.
        for (PatientManagerData.PatientInfo.RecordInfo recordInfo : data.getHisDTO()) {
            historyTagList.add(recordInfo.getMname());
        }

        refreshRecord();
    }

}

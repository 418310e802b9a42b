/*
 * Lets a doctor edit a proposal and a patient's history list for one inspection, then saves both
 * to the server. The clinical description and expert advice come from the static
 * ResultActivity.data, and a successful save writes the typed proposal back into the static
 * ResultActivity.doctorProposalStr before finishing. historyTagList drives the history rows:
 * refreshRecord rebuilds llRecord from it, the row listeners change it, and getPatientInfo
 * replaces it with the server's list on each onResume. When building the request, createHistoryVO
 * reads the row texts back from llRecord, not from the list.
 */
package com.ixvalio.cyt.ui.activity.part;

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
import com.ixvalio.cyt.bean.param.part.CheckResultParam;
import com.ixvalio.cyt.bean.part.PartResultData;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorProposalActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;
    @BindView(R.id.tv_activity_doctor_proposal_result)
    TextView tvResult;
    @BindView(R.id.tv_activity_doctor_proposal_default)
    TextView tvDefault;
    @BindView(R.id.ll_activity_doctor_proposal_record)
    LinearLayout llRecord;
    @BindView(R.id.et_activity_doctor_proposal_proposal)
    EditText etProposal;
    @BindView(R.id.tv_activity_doctor_proposal_save)
    TextView tvSave;

    /**
     * archivesId and doctorId default to 0 when the extras are absent, and are sent as-is in both
     * requests.
     */
    long archivesId;
    long doctorId;
    /**
     * Must be a decimal number string, since createPostData parses it with Long.valueOf.
     */
    String inspectId;
    /**
     * Row texts in display order. A row's index in llRecord equals its index here, which the edit
     * and remove listeners rely on.
     */
    ArrayList<String> historyTagList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        archivesId = getIntent().getLongExtra("archivesId", 0);
        doctorId = getIntent().getLongExtra("doctorId", 0);
        inspectId = getIntent().getStringExtra("inspectId");
        historyTagList = getIntent().getStringArrayListExtra("historyTagList");
        // A missing extra becomes an empty list, so refreshRecord then draws only the add row.
        if (historyTagList == null) {
            historyTagList = new ArrayList<>();
        }

        // ResultActivity.data must already be set. These two texts are also the values
        // createPostData sends back.
        tvResult.setText(ResultActivity.data.getClinical_desc());
        tvDefault.setText(ResultActivity.data.getExpert_advice());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) {
                    return;
                }
                updateCheckResult();
            }
        });
        // Prefills from the shared static string, which a successful save below overwrites.
        etProposal.setText(ResultActivity.doctorProposalStr);
        // Draws rows from the Intent's list right away. onResume then replaces them with the
        // server's list.
        refreshRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen replaces any unsaved row edits with
        // the server's list.
        getPatientInfo();
    }

    /**
     * Only on success does it copy the proposal text into the shared static and close the screen.
     * A failure keeps the screen open and shows a toast with the server's message.
     */
    private void updateCheckResult() {
        ApiManager.getInstance().mApiServer.saveDoctorProposal(createPostData()).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<String>() {
            @Override
            protected void onSuccess(String stringBaseHttpResult) {
                ToastUtils.showShort("保存成功");
                ResultActivity.doctorProposalStr = etProposal.getText().toString();
                finish();
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {
                ToastUtils.showShort("保存失败：" + errorBean.getMsg());
            }
        });
    }

    private CheckResultParam createPostData() {
        CheckResultParam checkResultParam = new CheckResultParam();
        checkResultParam.setArchivesId(archivesId);
        checkResultParam.setClinicalDesc(ResultActivity.data.getClinical_desc());
        checkResultParam.setDoctorAdvice(etProposal.getText().toString());
        checkResultParam.setDoctorId(doctorId);
        checkResultParam.setExpertAdvice(ResultActivity.data.getExpert_advice());
        // Long.valueOf throws on a null or non-numeric inspectId, so the request is never built in
        // that case.
        checkResultParam.setInspectId(Long.valueOf(inspectId));
        checkResultParam.setHistoryVO(createHistoryVO());
        return checkResultParam;
    }

    private ArrayList<CheckResultParam.ResultDetail> createDetailVOS() {
        ArrayList<CheckResultParam.ResultDetail> resultDetails = new ArrayList<>();
        for (PartResultData.Data.DetailData detailData : ResultActivity.data.getDetail_data()) {
            CheckResultParam.ResultDetail resultDetail = new CheckResultParam.ResultDetail();
            resultDetail.setCategoryDesc(detailData.getCategory_desc());
            resultDetail.setCname(detailData.getCname());
            resultDetail.setDetailValueDesc(detailData.getDetail_value_desc());
            resultDetail.setRecordDetailStatus(Integer.valueOf(detailData.getRecord_detail_status()));
            resultDetail.setRecordDetailValue(detailData.getRecord_detail_value());
            resultDetail.setStandardValue(detailData.getStandard_value());
            resultDetail.setUnit(detailData.getUnit());
            resultDetails.add(resultDetail);
        }
        return resultDetails;
    }

    private ArrayList<CheckResultParam.HistoryRecord> createHistoryVO() {
        ArrayList<CheckResultParam.HistoryRecord> historyRecords = new ArrayList<>();
        String recordText;
        EditText etRecord;

        // Walks every child, including the trailing add row when present, so text typed there but
        // not yet added is sent too. For example, rows "A" and "B" plus an add row holding "C"
        // send A, B, C. Empty rows are skipped.
        for (int index = 0; index < llRecord.getChildCount(); index++) {
            etRecord = llRecord.getChildAt(index).findViewById(R.id.et_item_patient_sickness_record);
            recordText = etRecord.getText().toString();
            if (!TextUtils.isEmpty(recordText)) {
                CheckResultParam.HistoryRecord historyRecord = new CheckResultParam.HistoryRecord();
                historyRecord.setMname(recordText);
                historyRecords.add(historyRecord);
            }
        }
        return historyRecords;
    }

    private void getPatientInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("archivesId", String.valueOf(archivesId));
        params.put("doctorId", String.valueOf(doctorId));
        ApiManager.getInstance().mApiServer.getPatientInfo(params).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<PatientManagerData.PatientInfo>() {
            @Override
            protected void onSuccess(PatientManagerData.PatientInfo patientInfo) {
                // Clearing first makes the server list replace the local rows rather than append
                // to them.
                historyTagList.clear();
                for (PatientManagerData.PatientInfo.RecordInfo info : patientInfo.getHisDTO()) {
                    historyTagList.add(info.getMname());
                }
                // Rebuilds once, also for an empty server list, so no stale rows stay shown.
                refreshRecord();
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {
                ToastUtils.showShort(errorBean.getMsg());
            }
        });
    }

    private void refreshRecord() {
        // Each call removes every row and inflates new ones, so no row view survives a rebuild.
        // The listeners below capture their own row and look up its current index only when they
        // fire.
        llRecord.removeAllViews();
        for (String tag : historyTagList) {
            LinearLayout itemRecord = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);
            EditText et = itemRecord.findViewById(R.id.et_item_patient_sickness_record);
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
                    // The row's child index equals its list index because rows are added in list
                    // order and the add row, if any, comes last.
                    historyTagList.set(llRecord.indexOfChild(itemRecord), s.toString());
                }
            });
            ImageView ivBtn = itemRecord.findViewById(R.id.iv_item_patient_sickness_record);
            ivBtn.setBackgroundResource(R.mipmap.icon_circle_reduce);
            ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's position, so the tapped row goes, even with duplicate
                    // tags or edited text.
                    historyTagList.remove(llRecord.indexOfChild(itemRecord));
                    refreshRecord();
                }
            });
            llRecord.addView(itemRecord);
        }

        // The add row appears only while there are fewer than 10 tags. With 10 tags, only the 10
        // removable rows are drawn and nothing more can be added here.
        if (historyTagList.size() < 10) {
            LinearLayout itemRecord = (LinearLayout) LayoutInflater.from(llRecord.getContext()).inflate(R.layout.item_patient_sickness_record, null);
            EditText et = itemRecord.findViewById(R.id.et_item_patient_sickness_record);
            et.setText("");
            ImageView ivBtn = itemRecord.findViewById(R.id.iv_item_patient_sickness_record);
            ivBtn.setBackgroundResource(R.mipmap.icon_circle_add);
            ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming before the empty check means space-only input adds nothing, and the
                    // trimmed text is what gets stored.
                    String tag = et.getText().toString().trim();
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    historyTagList.add(tag);
                    refreshRecord();
                }
            });
            llRecord.addView(itemRecord);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_proposal;
    }
}

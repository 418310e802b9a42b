/*
 * Checks the doctor advice screen reached from a new check's report. The screen shows the check's
 * clinical description and the patient's history tags, lets tags be edited and added, and saves
 * both the advice and the tags. The assertions then query the app's API service directly to
 * confirm that the advice landed on the check record and the tags on the patient archive.
 */
package com.ixvalio.cyt.urine;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.HistoryRecordData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.ui.activity.part.DoctorProposalActivity;
import com.ixvalio.cyt.ui.activity.part.ResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DoctorProposalTest extends UrineTestBase {

    @Test
    public void adviceAndHistoryAreSavedForTheCheck() {
        signIn(true);
        // Li has one history tag, so the advice screen later lists it plus one blank row, two rows
        // in all.
        long li = patient("李明", 1, "13800000001", "高血压");
        patient("张丽", 2, "13900000002");
        ResultActivity result = start(ResultActivity.class, scan(li, "1,李明,45"));
        IRecyclerView list = result.findViewById(R.id.irv_activity_result_body);
        waitFor(() -> rows(list) == 14);
        ApiService api = ApiManager.getInstance().mApiServer;
        // The advice screen is opened only after the check is recorded with result 1, because
        // saving the advice writes to that record.
        waitFor(() -> api.getHistoryRecord(String.valueOf(li)).blockingFirst().getData().get(0).getResult() == 1);

        click(result.findViewById(R.id.tv_activity_result_proposal));
        DoctorProposalActivity proposal = start(DoctorProposalActivity.class, next(result, DoctorProposalActivity.class));
        assertEquals(ResultActivity.data.getClinical_desc(), ((TextView) proposal.findViewById(R.id.tv_activity_doctor_proposal_result)).getText().toString());
        ViewGroup rows = proposal.findViewById(R.id.ll_activity_doctor_proposal_record);
        waitFor(() -> rows.getChildCount() == 2);
        // a tag edited in place keeps its text when another one is added
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).setText("高血压二期");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_item_patient_sickness_record)).setText("糖尿病");
        // Clicking the icon on the last row adds a third, blank row; the blank row is not saved,
        // since only two tags come back below.
        click(rows.getChildAt(1).findViewById(R.id.iv_item_patient_sickness_record));
        assertEquals("高血压二期", ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).getText().toString());
        ((EditText) proposal.findViewById(R.id.et_activity_doctor_proposal_proposal)).setText("多喝水，一周后复查");
        click(proposal.findViewById(R.id.tv_activity_doctor_proposal_save));
        waitFor(proposal::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("多喝水，一周后复查", ResultActivity.doctorProposalStr);

        HistoryRecordData record = api.getHistoryRecord(String.valueOf(li)).blockingFirst().getData().get(0);
        assertEquals("多喝水，一周后复查", record.getDoctorAdvice());
        // Saving the advice leaves the record's 14 detail items in place.
        assertEquals(14, api.getRecordDetail(record.getInspectId()).blockingFirst().getData().size());
        assertEquals("高血压二期", ApiManager.getInstance().mApiServer.getPatientInfo(query(li)).blockingFirst().getData().getHisDTO().get(0).getMname());
        assertEquals(2, ApiManager.getInstance().mApiServer.getPatientInfo(query(li)).blockingFirst().getData().getHisDTO().size());
    }
}

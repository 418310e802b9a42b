/*
 * Checks the patient detail screen opened from the patient list. The screen shows the archive's
 * stored fields, lets the history rows be edited in place and saved, and then starts either a new
 * scan or the history screen for that archive. The saved tags are read back from the app's API
 * service to show which rows are kept and in what order.
 */
package com.ixvalio.cyt.urine;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.part.HistoryRecordActivity;
import com.ixvalio.cyt.ui.activity.part.PatientInfoActivity;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.ui.adapter.part.PatientManagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PatientInfoTest extends UrineTestBase {

    @Test
    public void recordShowsAndSavesHistoryTagsThenLeadsToCheckAndHistory() {
        signIn(true);
        long li = patient("李明", 1, "13800000001", "高血压");
        patient("张丽", 2, "13900000002");
        PatientManagerActivity manager = start(PatientManagerActivity.class, new Intent());
        IRecyclerView list = manager.findViewById(R.id.irv_activity_patient_manager_body);
        waitFor(() -> rows(list) == 2);
        PatientManagerAdapter patients = (PatientManagerAdapter) list.getAdapter();
        // The order of the two patients in the list is not fixed, so Li's position is looked up by
        // name; his listed age is kept to check the scan info string later.
        int at = patients.get(0).getName().equals("李明") ? 0 : 1;
        int age = patients.get(at).getAge();
        click(row(list, at));
        PatientInfoActivity info = start(PatientInfoActivity.class, next(manager, PatientInfoActivity.class));
        TextView name = info.findViewById(R.id.tv_activity_patient_info_name);
        waitFor(() -> name.getText().toString().equals("李明"));
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_activity_patient_info_gender)).getText().toString());
        assertEquals("1980-05-03", ((TextView) info.findViewById(R.id.tv_activity_patient_info_date)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_activity_patient_info_phone)).getText().toString());
        ViewGroup rows = info.findViewById(R.id.ll_activity_patient_info_record);
        // One stored tag plus a blank row for the next one.
        assertEquals(2, rows.getChildCount());
        assertEquals("高血压", ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).getText().toString());

        // a row edited in place keeps its text when another row is added or removed
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).setText("高血压二期");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_item_patient_sickness_record)).setText("糖尿病");
        // The icon on the last row adds a row, so 2 rows become 3.
        click(rows.getChildAt(1).findViewById(R.id.iv_item_patient_sickness_record));
        assertEquals(3, rows.getChildCount());
        assertEquals("高血压二期", ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_item_patient_sickness_record)).setText("2型糖尿病");
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_item_patient_sickness_record)).setText("冠心病");
        // Trace: the icon on row 2, the last row, adds a fourth row; the icon on row 0 then
        // removes the first tag, leaving 2型糖尿病, 冠心病 and a blank row, 3 rows in all.
        click(rows.getChildAt(2).findViewById(R.id.iv_item_patient_sickness_record));
        click(rows.getChildAt(0).findViewById(R.id.iv_item_patient_sickness_record));
        assertEquals(3, rows.getChildCount());
        click(info.findViewById(R.id.tv_activity_patient_info_save));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> saved = new ArrayList<>();
        for (PatientManagerData.PatientInfo.RecordInfo r : ApiManager.getInstance().mApiServer.getPatientInfo(query(li)).blockingFirst().getData().getHisDTO()) {
            saved.add(r.getMname());
        }
        // Only filled rows are saved, in screen order; the removed first tag and the blank row are
        // both absent.
        assertEquals("[2型糖尿病, 冠心病]", saved.toString());

        click(info.findViewById(R.id.ll_activity_patient_info_check));
        Intent scan = next(info, ScanActivity.class);
        assertEquals("2", scan.getAction());
        assertEquals(li, scan.getLongExtra("archivesId", 0));
        // The info string is gender, name and age, with 1 for this male patient.
        assertEquals("1,李明," + age, scan.getStringExtra("infoStr"));
        click(info.findViewById(R.id.ll_activity_patient_info_history));
        assertEquals(li, next(info, HistoryRecordActivity.class).getLongExtra("archivesId", 0));
    }
}

/*
 * Checks the patient list screen: paging, keyword search by name or by phone, and opening a
 * patient or starting a check from a row. The first test seeds 22 patients to show that the first
 * page holds 20 and that loading more appends the other two with no repeats. The second test shows
 * that loading more uses whatever keyword is currently in the box.
 */
package com.ixvalio.cyt.urine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.PatientBuildActivity;
import com.ixvalio.cyt.ui.activity.part.PatientInfoActivity;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.ui.adapter.part.PatientManagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

public class PatientManagerTest extends UrineTestBase {

    @Test
    public void listPagesSearchesByNameOrPhoneAndOpensPatientOrCheck() {
        MainActivity main = checkTab();
        long li = patient("李明", 1, "13800000001");
        long zhang = patient("张丽", 2, "13900000002");
        // Adds twenty patients with phones 13700000000 to 13700000019, for 22 in all with the two
        // above.
        for (int i = 0; i < 20; i++) patient("患者" + i, 1, String.format("137000000%02d", i));
        click(main.findViewById(R.id.rl_fragment_check_follow));
        PatientManagerActivity manager = start(PatientManagerActivity.class, next(main, PatientManagerActivity.class));
        click(find(manager.getWindow().getDecorView(), TextView.class, "新建"));
        next(manager, PatientBuildActivity.class);
        IRecyclerView list = manager.findViewById(R.id.irv_activity_patient_manager_body);
        waitFor(() -> rows(list) == 20);
        PatientManagerAdapter patients = (PatientManagerAdapter) list.getAdapter();

        // row lays the list out first, so the scroll below has rows to move and triggers loading
        // the next page.
        row(list, 0);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 22);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 22; i++) ids.add(patients.get(i).getArchivesId());
        // Distinct archive ids across both pages show that the second page repeated no rows from
        // the first.
        assertEquals(22, ids.size());

        EditText keyword = manager.findViewById(R.id.et_activity_patient_manager_keyword);
        keyword.setText("李明");
        click(manager.findViewById(R.id.tv_activity_patient_manager_search));
        // A name search narrows the list to Li alone; the same button with a phone number narrows
        // it to Zhang.
        waitFor(() -> rows(list) == 1 && patients.get(0).getArchivesId().equals(String.valueOf(li)));
        keyword.setText("13900000002");
        click(manager.findViewById(R.id.tv_activity_patient_manager_search));
        waitFor(() -> rows(list) == 1 && patients.get(0).getName().equals("张丽"));

        click(row(list, 0));
        assertEquals(zhang, next(manager, PatientInfoActivity.class).getLongExtra("archivesId", 0));
        click(row(list, 0).findViewById(R.id.tv_item_check_patient_check));
        // The row's check button asks for confirmation first; btn2 confirms and opens the scan for
        // that patient.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn2));
        Intent scan = next(manager, ScanActivity.class);
        assertEquals(zhang, scan.getLongExtra("archivesId", 0));
        assertEquals("2,张丽," + patients.get(0).getAge(), scan.getStringExtra("infoStr"));
    }

    @Test
    public void loadMoreAfterAnEditedKeywordShowsOnlyTheNewSearch() {
        signIn(true);
        long li = patient("李明", 1, "13800000001");
        for (int i = 0; i < 20; i++) patient("患者" + i, 1, String.format("137000000%02d", i));
        PatientManagerActivity manager = start(PatientManagerActivity.class, new Intent());
        IRecyclerView list = manager.findViewById(R.id.irv_activity_patient_manager_body);
        waitFor(() -> rows(list) == 20);
        // the keyword is changed but search is not pressed
        ((EditText) manager.findViewById(R.id.et_activity_patient_manager_keyword)).setText("李明");
        row(list, 0);
        list.scrollBy(0, 100000);
        settle();
        // Loading more with the edited keyword replaces the 20 unfiltered rows with the single
        // match instead of appending it.
        assertEquals(1, rows(list));
        assertEquals(String.valueOf(li), ((PatientManagerAdapter) list.getAdapter()).get(0).getArchivesId());
    }
}

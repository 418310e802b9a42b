/*
 * Exercises the new-patient form: its validation toasts, the history rows capped at ten, the age
 * passed on to the scan screen, and the dialog shown when the same patient is submitted again.
 * fill and birth drive the form through its gender popup and its date dialog, and the saved data
 * is checked through the app's API service. The second test sets the birthday to tomorrow, so the
 * age rule is tested the same way whatever the run date.
 */
package com.ixvalio.cyt.urine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.PatientBuildActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PatientBuildTest extends UrineTestBase {

    /**
     * Fills every field, with the gender fixed to 女 and the birth date fixed; each history entry
     * is typed into the current last row, and that row's icon is clicked to add the next row.
     */
    static void fill(PatientBuildActivity build, String name, String phone, String... history) {
        ((EditText) build.findViewById(R.id.et_activity_patient_build_name)).setText(name);
        click(build.findViewById(R.id.ll_activity_patient_build_gender));
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, "女"));
        // Month 4 here is May, because DatePicker counts months from zero.
        birth(build, 1980, 4, 3);
        ((EditText) build.findViewById(R.id.et_activity_patient_build_phone)).setText(phone);
        for (String h : history) {
            ViewGroup rows = build.findViewById(R.id.ll_activity_patient_build_record);
            View last = rows.getChildAt(rows.getChildCount() - 1);
            ((EditText) last.findViewById(R.id.et_item_patient_sickness_record)).setText(h);
            click(last.findViewById(R.id.iv_item_patient_sickness_record));
        }
    }

    /**
     * Opens the date dialog, sets the picker and confirms; the month is zero-based as DatePicker
     * expects, so callers can pass Calendar.MONTH values unchanged.
     */
    static void birth(PatientBuildActivity build, int year, int month, int day) {
        click(build.findViewById(R.id.ll_activity_patient_build_date));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, DatePicker.class, null).updateDate(year, month, day);
        click(find(picker, TextView.class, "确定"));
    }

    @Test
    public void checkTabBuildsPatientThenStartsCheckOrAsksForKnownOne() {
        MainActivity main = checkTab();
        click(main.findViewById(R.id.rl_fragment_check_new));
        PatientBuildActivity build = start(PatientBuildActivity.class, next(main, PatientBuildActivity.class));
        ((EditText) build.findViewById(R.id.et_activity_patient_build_name)).setText("王芳");
        click(build.findViewById(R.id.tv_activity_patient_build_submit));
        // Submitting with only a name stops at the gender check, before any phone or date rule is
        // applied.
        assertEquals("请选择姓别", ShadowToast.getTextOfLatestToast());
        String[] history = new String[10];
        for (int i = 0; i < 10; i++) history[i] = "病史" + i;
        // After the tenth entry the list stays at ten rows, with no blank row left for an
        // eleventh.
        fill(build, "王芳", "1375551234", history);
        // ten entries: no empty row is left to add an eleventh
        assertEquals(10, ((ViewGroup) build.findViewById(R.id.ll_activity_patient_build_record)).getChildCount());
        // an entry edited in place keeps its text when another one is removed
        ViewGroup rows = build.findViewById(R.id.ll_activity_patient_build_record);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).setText("高血压");
        // With ten rows, the last row's icon removes that row, so nine entries are saved.
        click(rows.getChildAt(9).findViewById(R.id.iv_item_patient_sickness_record));
        assertEquals("高血压", ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_patient_sickness_record)).getText().toString());
        View submit = build.findViewById(R.id.tv_activity_patient_build_submit);
        click(submit);
        // 1375551234 has ten digits and is rejected; the eleven-digit 13755512345 below is
        // accepted.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) build.findViewById(R.id.et_activity_patient_build_phone)).setText("13755512345");
        click(submit);
        waitFor(() -> build.isFinishing());
        Intent scan = next(build, ScanActivity.class);
        assertEquals("2", scan.getAction());
        // The birth date is 1980-05-03, so the age is the whole years up to today; the info string
        // starts with 2 for the 女 gender that fill picks.
        int age = Period.between(LocalDate.of(1980, 5, 3), LocalDate.now()).getYears();
        assertEquals("2,王芳," + age, scan.getStringExtra("infoStr"));
        long archivesId = scan.getLongExtra("archivesId", 0);
        assertEquals("高血压", ApiManager.getInstance().mApiServer.getPatientInfo(query(archivesId)).blockingFirst().getData().getHisDTO().get(0).getMname());
        assertEquals(9, ApiManager.getInstance().mApiServer.getPatientInfo(query(archivesId)).blockingFirst().getData().getHisDTO().size());

        PatientBuildActivity again = start(PatientBuildActivity.class, new Intent());
        fill(again, "王芳", "13755512345");
        // Submitting the same name and phone again finds the existing archive; the dialog's
        // go-to-check button then opens a scan for that archive instead of creating a new one.
        click(again.findViewById(R.id.tv_activity_patient_build_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn2) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去尿检", ((TextView) dialog.findViewById(R.id.btn2)).getText().toString());
        click(dialog.findViewById(R.id.btn2));
        assertEquals(archivesId, next(again, ScanActivity.class).getLongExtra("archivesId", 0));
    }

    @Test
    public void ageCountsABirthdayOnlyOnceItHasComeThisYear() {
        signIn(true);
        PatientBuildActivity build = start(PatientBuildActivity.class, new Intent());
        fill(build, "赵强", newPhone());
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DAY_OF_MONTH, 1); // the 30th birthday is tomorrow
        birth(build, born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        click(build.findViewById(R.id.tv_activity_patient_build_submit));
        waitFor(() -> build.isFinishing());
        // Born 30 years ago plus one day, the patient has not reached this year's birthday yet, so
        // the age is 29, not 30.
        assertEquals("2,赵强,29", next(build, ScanActivity.class).getStringExtra("infoStr"));
    }
}

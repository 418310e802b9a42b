/*
 * Drives ScanActivity under Robolectric through three cases: a full check started from a patient's
 * page, a start while the network is reported down, and the timed waits of a scan started with
 * action "4". Each test signs in first, then starts activities through the helpers of
 * UrineTestBase, where patient() creates archives through the app's API. Time moves only when the
 * main looper is idled for a given span, so the timed checks land on exact seconds.
 */
package com.ixvalio.cyt.urine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.PatientInfoActivity;
import com.ixvalio.cyt.ui.activity.part.ResultActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.ui.activity.part.http.ConnectionChangeReceiver;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends UrineTestBase {

    /**
     * Follows the path a doctor takes: the check row of the patient page hands an intent to
     * ScanActivity, and that intent's infoStr is kept to compare with what ResultActivity
     * receives.
     */
    @Test
    public void scanBindsDoctorReadsTheFourteenPadsAndOpensTheResult() throws Exception {
        signIn(true);
        long doctor = UserInfoUtils.USER_INFO.getId();
        long li = patient("李明", 1, "13800000001");
        // A second patient of the same doctor means the name wait below passes only if the page
        // loaded li's archive, not just any archive.
        patient("张丽", 2, "13900000002");
        PatientInfoActivity info = start(PatientInfoActivity.class, new Intent().putExtra("archivesId", li).putExtra("doctorId", doctor));
        // Waits until the archive has loaded into the page, shown by the patient's name, before
        // the check row is used.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_activity_patient_info_name)).getText().toString().equals("李明"));
        click(info.findViewById(R.id.ll_activity_patient_info_check));
        Intent intent = next(info, ScanActivity.class);
        String infoStr = intent.getStringExtra("infoStr");

        String before = MainActivity.USERTOKEN;
        ScanActivity scan = start(ScanActivity.class, intent);
        // The scan counts as ready once USERTOKEN differs from its value before start; the null
        // check keeps the wait from calling equals on a token that is not set yet.
        waitFor(() -> MainActivity.USERTOKEN != null && !MainActivity.USERTOKEN.equals(before));
        click(scan.findViewById(R.id.scan_right));
        // The right-hand button opens GoodsDetailsActivity in teaching mode while the scan screen
        // stays underneath, so the start button can still be clicked.
        assertTrue(next(scan, GoodsDetailsActivity.class).getBooleanExtra("isTeach", false));

        click(scan.findViewById(R.id.scan_start));
        // One simulated second is enough for the scan to finish and launch ResultActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent result = next(scan, ResultActivity.class);
        assertTrue(scan.isFinishing());
        assertEquals(li, result.getLongExtra("archivesId", 0));
        assertEquals(doctor, result.getLongExtra("doctorId", 0));
        assertEquals(infoStr, result.getStringExtra("infoStr"));
        JSONObject json = new JSONObject(result.getStringExtra("result"));
        // The result JSON must carry the token the scan screen obtained, which is why start waited
        // for the token to change.
        assertEquals(MainActivity.USERTOKEN, json.getString("usertoken"));
        assertEquals(2, json.getInt("type"));
        JSONArray pads = json.getJSONArray("data");
        assertEquals(14, pads.length());
    }

    @Test
    public void withoutNetworkTheDoctorIsNotBound() {
        signIn(true);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change lets ConnectionChangeReceiver
        // see no network; idling delivers the broadcast before ScanActivity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            start(ScanActivity.class, new Intent().setAction("2").putExtra("archivesId", 1L).putExtra("doctorId", UserInfoUtils.USER_INFO.getId()));
            assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ConnectionChangeReceiver.connectionFlag);
    }

    @Test
    public void anEarlyPregnancyStripWaitsFiveMinutesAndIsScannedForTwo() {
        signIn(true);
        ScanActivity scan = start(ScanActivity.class, new Intent().setAction("4").putExtra("archivesId", 1L)
                .putExtra("doctorId", UserInfoUtils.USER_INFO.getId()).putExtra("infoStr", "2,张丽,30"));
        View camera = scan.findViewById(R.id.opencvCameraView);
        // Times add up from start: at 61 s the camera is still hidden, and at 301 s, just past
        // five minutes, it shows. Scanning then starts near 300 s, so 362 s is past a one-minute
        // time-out and 422 s is past a two-minute one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.INVISIBLE, camera.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        assertEquals(View.VISIBLE, camera.getVisibility());
        // the check time-out comes after two minutes of scanning, not one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // No dialog at all has been created at this point, not merely none showing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

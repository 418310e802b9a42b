/*
 * Checks the urine check report screen that a scan leads to. The first test follows a check from
 * its 14 items to the stored record, the grid and list views, one item's detail page and the
 * doctor advice screen. The second feeds a drawn test-strip picture in through the cyt.strip
 * system property, and the third makes the report request fail. The shared static state these
 * tests change, that property and MainActivity.USERTOKEN, is restored in finally blocks so that
 * later tests see the usual values.
 */
package com.ixvalio.cyt.urine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.part.HistoryRecordData;
import com.ixvalio.cyt.bean.part.PartResultData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.DetailActivity;
import com.ixvalio.cyt.ui.activity.part.DoctorProposalActivity;
import com.ixvalio.cyt.ui.activity.part.ResultActivity;
import com.ixvalio.cyt.ui.adapter.part.CheckResultGridAdapter;
import com.ixvalio.cyt.ui.adapter.part.CheckResultListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResultTest extends UrineTestBase {

    @Test
    public void newCheckIsRecordedReportedSavedAndShownAsGridOrList() {
        signIn(true);
        long li = patient("李明", 1, "13800000001", "高血压");
        patient("张丽", 2, "13900000002");
        ResultActivity result = start(ResultActivity.class, scan(li, "1,李明,45"));
        IRecyclerView list = result.findViewById(R.id.irv_activity_result_body);
        waitFor(() -> rows(list) == 14);
        // The header shows the name and the age taken from the info string, here 45.
        assertEquals("李明    检测年龄：45岁", ((TextView) result.findViewById(R.id.tv_activity_result_name)).getText().toString());

        ApiService api = ApiManager.getInstance().mApiServer;
        // The fields are compared only after the record's result is 1, and exactly one record
        // exists for the patient.
        waitFor(() -> api.getHistoryRecord(String.valueOf(li)).blockingFirst().getData().get(0).getResult() == 1);
        List<HistoryRecordData> records = api.getHistoryRecord(String.valueOf(li)).blockingFirst().getData();
        assertEquals(1, records.size());
        assertEquals(ResultActivity.data.getClinical_desc(), records.get(0).getClinicalDesc());
        assertEquals(14, api.getRecordDetail(records.get(0).getInspectId()).blockingFirst().getData().size());

        assertTrue(list.getAdapter() instanceof CheckResultGridAdapter);
        click(result.findViewById(R.id.iv_activity_result_switch));
        // The switch button swaps the grid adapter for the list adapter and shows the list title
        // row; it is switched back so that row 10 is clicked in the grid.
        assertTrue(list.getAdapter() instanceof CheckResultListAdapter);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_activity_result_title).getVisibility());
        click(result.findViewById(R.id.iv_activity_result_switch));
        click(row(list, 10));
        DetailActivity detail = start(DetailActivity.class, next(result, DetailActivity.class));
        // The detail page takes its title and value from the same position of the static report
        // data, here item 10.
        PartResultData.Data.DetailData pad = ResultActivity.data.getDetail_data().get(10);
        assertEquals(pad.getCname() + "解读", ((TextView) detail.findViewById(R.id.tv_title_tag)).getText().toString());
        assertEquals(pad.getRecord_detail_value(), ((TextView) detail.findViewById(R.id.tv_activity_detail_value)).getText().toString());

        View proposal = result.findViewById(R.id.tv_activity_result_proposal);
        assertEquals(View.VISIBLE, proposal.getVisibility());
        click(proposal);
        Intent intent = next(result, DoctorProposalActivity.class);
        assertEquals(records.get(0).getInspectId(), intent.getStringExtra("inspectId"));
        // The advice screen receives the record's inspectId and the patient's history tags.
        assertEquals("[高血压]", intent.getStringArrayListExtra("historyTagList").toString());
    }

    @Test
    public void theStripPictureSettingIsWhatTheScanReads() throws Exception {
        // pale pads on grey, darker where darker is normal (specific gravity, creatinine): all 14 items normal
        Bitmap strip = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        strip.eraseColor(0xFFA0A0A0);
        // Fourteen pads, each 20 px wide and 24 px high, start at x = 48 and step 28 px; pad 13
        // ends at x = 431, inside the 480 px picture.
        for (int i = 0; i < 14; i++)
            for (int x = 48 + i * 28; x < 68 + i * 28; x++) for (int y = 120; y < 144; y++) strip.setPixel(x, y, i == 6 || i == 12 ? 0xFF606060 : 0xFFE8E8E8);
        File file = File.createTempFile("strip", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) { strip.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.setProperty("cyt.strip", file.getPath());
        try {
            signIn(true);
            ResultActivity result = start(ResultActivity.class, scan(patient("王芳", 2, "13700000003"), "1,王芳,45"));
            IRecyclerView list = result.findViewById(R.id.irv_activity_result_body);
            waitFor(() -> rows(list) == 14);
            // Pad 6, one of the two darker pads, is read as 1.020, and with every item normal the
            // advice entry stays hidden.
            assertEquals("1.020", ((TextView) row(list, 6).findViewById(R.id.tv_item_check_result_grid_value)).getText().toString());
            assertEquals(View.GONE, result.findViewById(R.id.tv_activity_result_proposal).getVisibility());
        } finally {
            System.clearProperty("cyt.strip");
        }
    }

    @Test
    public void aReportTheCloudWillNotGiveLeavesTheScreenEmpty() {
        signIn(true);
        // The patient and the scan intent are made before the token is replaced, so only the
        // report request sees the bad token.
        Intent scanned = scan(patient("李明", 1, "13800000001"), "1,李明,45");
        String token = MainActivity.USERTOKEN;
        MainActivity.USERTOKEN = "expired"; // the cloud answers the detail request with an error code and no data
        try {
            ResultActivity result = start(ResultActivity.class, scanned);
            waitFor(() -> "获取详情失败，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure toast, the list holds no rows.
            assertEquals(0, rows(result.findViewById(R.id.irv_activity_result_body)));
        } finally {
            MainActivity.USERTOKEN = token;
        }
    }
}

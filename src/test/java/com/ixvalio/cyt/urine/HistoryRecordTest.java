/*
 * Checks the patient's check-history screen both with and without records. One check is run for Li
 * first, so his history holds one record while Zhang's stays empty. In the empty case the screen
 * offers a button that starts a new scan; in the filled case a row opens the stored report in the
 * result screen.
 */
package com.ixvalio.cyt.urine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.part.HistoryRecordActivity;
import com.ixvalio.cyt.ui.activity.part.ResultActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryRecordTest extends UrineTestBase {

    /**
     * Opens the history screen the way its callers do: with the archive id, the signed-in doctor's
     * id, and the info string that a new scan would reuse.
     */
    static HistoryRecordActivity history(long archivesId, String infoStr) {
        return start(HistoryRecordActivity.class, new Intent().putExtra("archivesId", archivesId)
                .putExtra("doctorId", UserInfoUtils.USER_INFO.getId()).putExtra("infoStr", infoStr));
    }

    @Test
    public void recordsOpenTheirReportAndNoRecordsOfferACheck() {
        signIn(true);
        long li = patient("李明", 1, "13800000001");
        long zhang = patient("张丽", 2, "13900000002");
        ResultActivity check = start(ResultActivity.class, scan(li, "1,李明,45"));
        waitFor(() -> rows(check.findViewById(R.id.irv_activity_result_body)) == 14);
        waitFor(() -> ApiManager.getInstance().mApiServer.getHistoryRecord(String.valueOf(li)).blockingFirst().getData().get(0).getResult() == 1);

        HistoryRecordActivity none = history(zhang, "2,张丽,45");
        // The go-check button cannot be found until the empty history has loaded, so the wait is
        // on the view itself rather than on a row count.
        waitFor(() -> none.findViewById(R.id.tv_vs_go_check) != null);
        click(none.findViewById(R.id.tv_vs_go_check));
        Intent scan = next(none, ScanActivity.class);
        assertEquals("2", scan.getAction());
        assertEquals(zhang, scan.getLongExtra("archivesId", 0));
        assertEquals("2,张丽,45", scan.getStringExtra("infoStr"));

        HistoryRecordActivity records = history(li, "1,李明,45");
        IRecyclerView list = records.findViewById(R.id.irv_activity_history_record_body);
        waitFor(() -> rows(list) == 1);
        assertEquals(View.GONE, records.findViewById(R.id.vs_activity_history_record_check).getVisibility());
        View row = row(list, 0);
        // The one row is the check run above for Li, the one awaited with result 1.
        assertTrue(((TextView) row.findViewById(R.id.tv_item_history_record_title)).getText().toString().endsWith("异常"));
        click(row);
        Intent intent = next(records, ResultActivity.class);
        // The report is flagged as opened from history; once started, it shows the 14 stored
        // items, the check time from the intent and the advice entry.
        assertTrue(intent.getBooleanExtra("isFormHistory", false));
        ResultActivity report = start(ResultActivity.class, intent);
        IRecyclerView items = report.findViewById(R.id.irv_activity_result_body);
        waitFor(() -> rows(items) == 14);
        assertEquals(intent.getStringExtra("checkTime"), ((TextView) report.findViewById(R.id.tv_activity_result_date)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_activity_result_proposal).getVisibility());
    }
}

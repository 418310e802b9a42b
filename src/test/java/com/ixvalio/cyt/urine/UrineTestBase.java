package com.ixvalio.cyt.urine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.param.part.BuildPatientParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.ResultActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** What the urine tests share: the Check tab, patients made through the app's API, views found in trees and lists. */
public abstract class UrineTestBase extends AppTestBase {

    /** A signed-in, qualified doctor on the Check tab. */
    static MainActivity checkTab() {
        signIn(true);
        MainActivity main = start(MainActivity.class, new Intent());
        click(((com.ixvalio.cyt.ui.view.FragmentTabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(2));
        return main;
    }

    /** Builds a patient of the signed-in doctor; returns its archivesId. */
    static long patient(String name, int sex, String phone, String... history) {
        BuildPatientParam p = new BuildPatientParam();
        p.setDoctorId(UserInfoUtils.USER_INFO.getId());
        p.setName(name);
        p.setSex(sex);
        p.setBornTime("1980-05-03 00:00:00");
        p.setPhone(phone);
        ArrayList<BuildPatientParam.HistoryRecord> records = new ArrayList<>();
        for (String h : history) {
            BuildPatientParam.HistoryRecord r = new BuildPatientParam.HistoryRecord();
            r.setMname(h);
            records.add(r);
        }
        p.setHistoryVO(records);
        return Long.parseLong(ApiManager.getInstance().mApiServer.buildPatientArchives(p).blockingFirst().getData().getArchivesId());
    }

    static java.util.HashMap<String, String> query(long archivesId) {
        java.util.HashMap<String, String> query = new java.util.HashMap<>();
        query.put("archivesId", String.valueOf(archivesId));
        query.put("doctorId", String.valueOf(UserInfoUtils.USER_INFO.getId()));
        return query;
    }

    /** Runs a check of the patient on ScanActivity as the scan button starts it; returns the ResultActivity it opens. */
    static Intent scan(long archivesId, String infoStr) {
        String before = MainActivity.USERTOKEN;
        ScanActivity scan = start(ScanActivity.class, new Intent().setAction("2").putExtra("archivesId", archivesId)
                .putExtra("doctorId", UserInfoUtils.USER_INFO.getId()).putExtra("infoStr", infoStr));
        waitFor(() -> MainActivity.USERTOKEN != null && !MainActivity.USERTOKEN.equals(before));
        click(scan.findViewById(R.id.scan_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(scan, ResultActivity.class);
    }

    /** The first view under root that is a TextView showing text, or of the given class when text is null. */
    static <T extends View> T find(View root, Class<T> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of a list row, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

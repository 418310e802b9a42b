/*
 * Lists a patient's past inspection records from the server and opens ResultActivity for a tapped
 * record. When there are no records, it shows a stub prompt that opens ScanActivity instead. The
 * ids and infoStr come from the launching Intent and are passed on to whichever screen opens next.
 * The list is fetched again in each onResume, and every successful fetch builds a new adapter over
 * the returned list.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.part.HistoryRecordData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.part.HistoryRecordAdapter;
import com.ixvalio.cyt.uils.AppUtils;

import java.util.ArrayList;

public class HistoryRecordActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;
    @BindView(R.id.irv_activity_history_record_body)
    IRecyclerView irvBody;
    @BindView(R.id.vs_activity_history_record_check)
    ViewStub vsCheck;
    /**
     * Lives inside the stub's layout, so it can only be found once vsCheck has been made visible.
     */
    TextView tvCheck;

    HistoryRecordAdapter recordAdapter;
    long archivesId;
    long doctorId;
    /**
     * The empty default is replaced in initView by the extra, which is null when absent. The value
     * is only forwarded, never read here.
     */
    String infoStr = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        archivesId = getIntent().getLongExtra("archivesId", 0);
        doctorId = getIntent().getLongExtra("doctorId", 0);
        infoStr = getIntent().getStringExtra("infoStr");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryRecord();
    }

    private void getHistoryRecord() {
        ApiManager.getInstance().mApiServer.getHistoryRecord(String.valueOf(archivesId)).compose(RxHelper.rxSchedulerHelper()).subscribe(new RxSubscribe<ArrayList<HistoryRecordData>>() {
            @Override
            protected void onSuccess(ArrayList<HistoryRecordData> historyRecordData) {
                // Sets 8dp padding on the left and right and none at the top or bottom.
                irvBody.setPadding(AppUtils.getDimension2Int(R.dimen.dp_8),
                        0,
                        AppUtils.getDimension2Int(R.dimen.dp_8),
                        0);
                irvBody.setLayoutManager(new LinearLayoutManager(HistoryRecordActivity.this.mContext));
                recordAdapter = new HistoryRecordAdapter(HistoryRecordActivity.this, R.layout.item_history_record, historyRecordData);
                irvBody.setAdapter(recordAdapter);
                irvBody.setLoadMoreEnabled(false);
                irvBody.setRefreshEnabled(false);
                // The callback captures this fetch's list and uses i as an index into it. It
                // forwards the chosen record's id, texts and time, with isFormHistory set to true.
                recordAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        Intent intent = new Intent(HistoryRecordActivity.this, ResultActivity.class);
                        intent.putExtra("archivesId", archivesId);
                        intent.putExtra("doctorId", doctorId);
                        intent.putExtra("infoStr", infoStr);
                        intent.putExtra("isFormHistory", true);
                        intent.putExtra("inspectId", historyRecordData.get(i).getInspectId());
                        intent.putExtra("clinicalDesc", historyRecordData.get(i).getClinicalDesc());
                        intent.putExtra("expertAdvice", historyRecordData.get(i).getExpertAdvice());
                        intent.putExtra("checkTime", historyRecordData.get(i).getCreateTime());
                        intent.putExtra("doctorProposalStr", historyRecordData.get(i).getDoctorAdvice());
                        startActivity(intent);
                    }
                });
                // An empty list shows the stub. The first setVisibility(VISIBLE) inflates it,
                // which is why findViewById can find tv_vs_go_check right after.
                if (historyRecordData.size() < 1) {
                    vsCheck.setVisibility(View.VISIBLE);
                    tvCheck = findViewById(R.id.tv_vs_go_check);
                    tvCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (App.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(HistoryRecordActivity.this, ScanActivity.class);
                            intent.setAction("2");
                            intent.putExtra("archivesId", archivesId);
                            intent.putExtra("doctorId", doctorId);
                            intent.putExtra("infoStr", infoStr);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-empty result hides the stub again if an earlier fetch had shown it.
                    vsCheck.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }
}

/*
 * Lists patients for the doctor id in UserInfoUtils.USER_INFO in pages of 20, with keyword search,
 * pull-to-refresh and load-more. Every request goes through getPatientList. It compares the typed
 * keyword with the last one, then either replaces the list from page 1 or appends the next page,
 * and it advances page only after an appended page arrives. onResume reloads page 1 each time the
 * screen is shown, so coming back from another screen refreshes the list. The title menu opens
 * PatientBuildActivity, and tapping a row opens PatientInfoActivity with that patient's archive
 * and doctor ids.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.part.PatientManagerAdapter;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class PatientManagerActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;

    @BindView(R.id.vs_nothing)
    ViewStub vsNothing;

    @BindView(R.id.et_activity_patient_manager_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_activity_patient_manager_clear)
    ImageView ivClear;
    @BindView(R.id.tv_activity_patient_manager_search)
    TextView tvSearch;

    @BindView(R.id.irv_activity_patient_manager_body)
    IRecyclerView irvBody;


    /**
     * total is the count from the last successful response, page is the last page fetched
     * (starting at 1), and pageSize is sent as the limit.
     */
    long total;
    int page = 1;
    int pageSize = 20;

    /**
     * keyword holds the text used by the latest request and oldKeyword the text before it; both
     * start empty.
     */
    String keyword = "";
    String oldKeyword = "";

    List<PatientManagerData.PatientInfo> patientInfoList = new ArrayList<>();

    PatientManagerAdapter patientManagerAdapter;

    /**
     * Static, so the value read from the last intent stays visible to other classes until the next
     * start sets it; a missing extra sets it to false.
     */
    public static boolean isFormCenter = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_manager;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        isFormCenter = getIntent().getBooleanExtra("isFormCenter", false);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;
                onBackPressed();
            }
        });

        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;
                Intent intent = new Intent(PatientManagerActivity.this, PatientBuildActivity.class);
                startActivity(intent);
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;
                etKeyword.setText("");
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only from two characters up: "a" hides it, "ab" shows it.
                if (s.length() > 1) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isFastClick()) return;

                // A search always counts as a refresh, so the results replace the list from page
                // 1.
                getPatientList(true);
            }
        });

        int padding = AppUtils.getDimension2Int(R.dimen.dp_8);
        irvBody.setPadding(padding, 0, padding, 0);
        irvBody.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows patientInfoList itself, so changes to the list appear after
        // notifyDataSetChanged.
        patientManagerAdapter = new PatientManagerAdapter(this, R.layout.item_check_patient, patientInfoList);
        irvBody.setAdapter(patientManagerAdapter);
        irvBody.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));

        irvBody.setLoadMoreEnabled(true);
        irvBody.setOnLoadMoreListener(this);

        irvBody.setRefreshEnabled(true);
        irvBody.setOnRefreshListener(this);

        patientManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (App.isFastClick()) return;

                Intent intent = new Intent(PatientManagerActivity.this, PatientInfoActivity.class);

                // The position indexes patientInfoList, the list the adapter shows, so the tapped
                // row's own ids are the ones forwarded.
                intent.putExtra("archivesId", Long.valueOf(patientInfoList.get(position).getArchivesId()));
                intent.putExtra("doctorId", Long.valueOf(patientInfoList.get(position).getDoctorId()));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getPatientList(true);
    }

    private void getPatientList(boolean isRefresh) {
        // A changed keyword reloads from page 1 even on load-more and replaces the list, so pages
        // of an old search are never mixed with a new one.
        oldKeyword = keyword;
        keyword = etKeyword.getText().toString();
        boolean reset = !oldKeyword.equals(keyword) || isRefresh;

        if (reset) {
            page = 1;
        }

        HashMap<String, String> param = new HashMap<>();
        // A reset asks for page 1; otherwise it asks for the page after the last one loaded. After
        // page 2, a load-more asks for 3, and page becomes 3 only on success, so a failed request
        // is retried with the same number.
        param.put("page", String.valueOf(reset ? page : page + 1));
        param.put("limit", String.valueOf(pageSize));

        // Without USER_INFO no request is sent and only a toast is shown.
        if (UserInfoUtils.USER_INFO == null) {
            ToastUtils.showShort("获取数据失败，请重新登录获取id");
            return;
        }
        param.put("doctorId", String.valueOf(UserInfoUtils.USER_INFO.getId()));

        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);

            int type;
            // A keyword made only of digits is sent with type 2 and anything else with type 1:
            // "1234" gives 2, "a12" gives 1.
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(keyword).matches()) {
                type = 2;
            } else {
                type = 1;
            }
            param.put("type", type == 2 ? "2" : "1");
        }

        ApiManager.getInstance().mApiServer.getPatientList(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<PatientManagerData>() {
                    @Override
                    protected void onSuccess(PatientManagerData data) {
                        total = data.getTotalNum();

                        // page is advanced only after a load-more succeeds. The footer is reset
                        // after every appended page, so more can load, and onLoadMore shows
                        // THE_END once the list reaches total.
                        if (reset) {
                            patientInfoList.clear();
                            irvBody.setRefreshing(false);
                        } else {
                            page++;
                            irvBody.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
                        }
                        // Making a ViewStub visible inflates it the first time; the check looks
                        // only at the page just received.
                        if (data.getData().size() < 1) {
                            vsNothing.setVisibility(View.VISIBLE);
                        } else {
                            vsNothing.setVisibility(View.GONE);
                        }

                        patientInfoList.addAll(data.getData());
                        patientManagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // isRefresh, not reset, decides whether the refresh spinner or the
                        // load-more footer is cleared.
                        if (isRefresh) {
                            irvBody.setRefreshing(false);
                        } else {
                            irvBody.setLoadMoreStatus(LoadMoreFoot.Status.ERROR);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // total comes from the last response: with total 45 and 40 rows loaded another page is
        // fetched, and at 45 the footer shows THE_END and no request is made.
        if (patientInfoList.size() < total) {
            getPatientList(false);
        } else {
            irvBody.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        getPatientList(true);
    }

}

/*
 * Shows a patient's check report: a header built from comma-separated patient info, then the
 * result items as a four-column grid or a list. Two paths fill the report. From history, it builds
 * the static report from intent extras and loads the item rows by inspect id. For a new check, it
 * posts the raw result JSON to get a record id, creates a check record to obtain the inspect id
 * and history tags, fetches the detail by record id, saves the result, then shows the rows. The
 * static data field is shared by the click handlers and the save payload, so each step assumes the
 * one before has filled it.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.param.part.CheckRecordParam;
import com.ixvalio.cyt.bean.param.part.CheckResultParam;
import com.ixvalio.cyt.bean.part.CheckRecordData;
import com.ixvalio.cyt.bean.part.PartResultData;
import com.ixvalio.cyt.bean.part.RecordDetailData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.http.NetRestClient;
import com.ixvalio.cyt.ui.adapter.part.CheckResultGridAdapter;
import com.ixvalio.cyt.ui.adapter.part.CheckResultListAdapter;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import youyoulive.sdk.CodeUtils;

public class ResultActivity extends BaseActivity {
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_activity_result_name)
    TextView tvName;
    @BindView(R.id.tv_activity_result_date)
    TextView tvDate;
    @BindView(R.id.irv_activity_result_body)
    IRecyclerView irvBody;
    @BindView(R.id.iv_activity_result_img)
    ImageView ivImg;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;
    @BindView(R.id.iv_activity_result_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_activity_result_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_activity_result_tips)
    LinearLayout llTips;
    @BindView(R.id.iv_activity_success_close)
    ImageView ivClose;
    @BindView(R.id.tv_activity_result_proposal)
    TextView tvProposal;

    //报告单数据
    public static PartResultData.Data data;
    /**
     * Static, so it outlives the activity instance; initView resets it to an empty string before
     * reading the extra, so a value from an earlier screen never carries over when the extra is
     * absent.
     */
    public static String doctorProposalStr = "";

    /**
     * Parity picks the layout: odd shows the grid, even shows the list. Starting at 1 means the
     * grid comes first, and each tap on the switch increments it.
     */
    int showType = 1;
    CheckResultGridAdapter gridAdapter;
    CheckResultListAdapter listAdapter;

    /**
     * Comma-separated patient info: field 0 is the sex code ("1" picks the male icon), field 1 is
     * the name, and field 2 is the age. For example, "1,Name,35" shows the male icon and "Name
     * 检测年龄：35岁".
     */
    String infoStr;
    boolean isFormHistory;
    //从APP端流转过来的参数
    long archivesId;
    long doctorId;
    /**
     * Starts as "0" and is replaced either by the history extra or by createRecord. createPostData
     * parses it with Long.valueOf, so it must hold a decimal number by the time the save runs.
     */
    String inspectId = "0";
    //小标签数据
    ArrayList<String> historyTagList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        doctorProposalStr = "";
        if (getIntent().hasExtra("doctorProposalStr"))
            doctorProposalStr = getIntent().getStringExtra("doctorProposalStr");

        archivesId = getIntent().getLongExtra("archivesId", 0);
        doctorId = getIntent().getLongExtra("doctorId", 0);
        infoStr = getIntent().getStringExtra("infoStr");
        isFormHistory = getIntent().getBooleanExtra("isFormHistory", false);
        historyTagList = new ArrayList<>();
        // infoStr must be present and hold at least three comma-separated fields; if the extra is
        // missing or has fewer fields, this throws before the header or any handler is set up.
        String[] infos = infoStr.split(",");
        //1:man,
        if (infos[0].equals("1"))
            ivImg.setBackgroundResource(R.mipmap.icon_patient_man);
        else
            ivImg.setBackgroundResource(R.mipmap.icon_patient_woman);
        tvName.setText(infos[1] + "    检测年龄：" + infos[2] + "岁");
        // The current time is only a fallback; a "checkTime" extra replaces it with the stored
        // time of the check.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvDate.setText(sdf.format(new Date()));

        if (getIntent().hasExtra("checkTime")) {
            tvDate.setText(getIntent().getStringExtra("checkTime"));
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that App.isFastClick flags are dropped; every click handler in this class
                // starts with the same guard.
                if (App.isFastClick())
                    return;
                ResultActivity.this.onBackPressed();
            }
        });

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.isFastClick())
                    return;
                showType++;
                refreshShow();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.isFastClick())
                    return;
                llTips.setVisibility(View.GONE);
            }
        });

        // History path: the record already exists, so the descriptions come from the intent and
        // only the item rows are fetched. historyTagList stays empty on this path.
        if (isFormHistory) {
            // A fresh object replaces any report left in the static field. It must exist before
            // getRecordDetail stores its rows into it.
            data = new PartResultData.Data();
            data.setClinical_desc(getIntent().getStringExtra("clinicalDesc"));
            data.setExpert_advice(getIntent().getStringExtra("expertAdvice"));

            inspectId = getIntent().getStringExtra("inspectId");
            getRecordDetail(inspectId);
        } else {
            // New-check path: the result JSON starts the chain getRecordId → createRecord →
            // getCheckResult. If the JSON does not parse, no request is made and the screen keeps
            // only its header.
            String result=getIntent().getStringExtra("result");
            try {
                getRecordId(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tvProposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.isFastClick())
                    return;
                // data is null until a report is built; on the new-check path that means until
                // getCheckResult succeeds. Until then, the proposal screen is not opened.
                if (data == null) {
                    ToastUtils.showShort("获取详情失败，请重新获取");
                    return;
                }
                Intent intent = new Intent(ResultActivity.this, DoctorProposalActivity.class);
                intent.putExtra("archivesId", archivesId);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("inspectId", inspectId);
                intent.putStringArrayListExtra("historyTagList", historyTagList);
                startActivity(intent);
            }
        });
    }

    //1.向服务器生成ID
    private void getRecordId(JSONObject jsonObject) {
        Log.e("TAG",jsonObject.toString());
        // A response counts as success only when it has an "error" field equal to 0. Any other
        // answer, or a network failure, shows the retry toast and ends the chain.
        JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String resultStr = response.toString();
                try {
                    JSONObject resultObj = new JSONObject(resultStr);

                    if (resultObj.has("error") && resultObj.getInt("error") == 0) {//错误码 error==0意味着成功
                        JSONObject temp = resultObj.getJSONObject("data");
                        // The record id is passed through createRecord to getCheckResult, so the
                        // detail fetch runs only after the check record and its inspect id exist.
                        long recordId=temp.getLong("record_id");

                        //创建检测记录
                        createRecord(recordId);
                    } else {
                        ToastUtils.showShort("获取详情失败，请重新获取");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastUtils.showShort("获取详情失败，请重新获取");
            }
        };

        NetRestClient.postJson(this, NetRestClient.interface_url_cloudcheck, jsonObject.toString(), mResponseHandler);
    }

    //2.根据ID获取数据
    private void getCheckResult(long recordId) {
        // The request is signed with the user token, the current time in seconds, and a check
        // value derived from both by CodeUtils. If building the JSON fails, the request is not
        // sent.
        JSONObject jsonObj = new JSONObject();
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            jsonObj.put(NetRestClient.param_usertoken, MainActivity.USERTOKEN);
            jsonObj.put("check", CodeUtils.getCheck(currentTime, MainActivity.USERTOKEN));
            jsonObj.put("atime", currentTime);
            jsonObj.put("record_id", recordId);
        } catch (JSONException e) {
            System.out.println("exception:" + e.getMessage());
            return;
        }

        JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String resultStr = response.toString();
                PartResultData temp = new Gson().fromJson(resultStr, PartResultData.class);
                // data must be assigned before updateCheckResult, because createPostData and
                // createDetailVOS read it. An error answer carries no data and is only told.
                data = temp.getData();
                if (data == null) {
                    ToastUtils.showShort("获取详情失败，请重新获取");
                    return;
                }
                //更新检测结果
                updateCheckResult();
                // This is called right after the save request is subscribed, without waiting for
                // its callback, so the rows appear whatever the save's outcome.
                initRecycleView(temp.getData().getDetail_data());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure here is silent: there is no toast, and the body stays empty.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        };

        NetRestClient.postJson(this, NetRestClient.interface_check_detail, jsonObj.toString(), mResponseHandler);
    }

    private void getRecordDetail(String inspectId) {
        ApiManager.getInstance().mApiServer.getRecordDetail(inspectId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ArrayList<RecordDetailData>>() {
                    @Override
                    protected void onSuccess(ArrayList<RecordDetailData> response) {
                        // Each RecordDetailData is copied into the DetailData shape that the
                        // new-check path receives. The status is turned into a string, so
                        // initRecycleView and createDetailVOS handle both paths alike.
                        ArrayList<PartResultData.Data.DetailData> result = new ArrayList<>();

                        for (int i = 0; i < response.size(); i++) {
                            // This local shadows the static field, which is why the assignment
                            // below names ResultActivity.data explicitly.
                            PartResultData.Data.DetailData data = new PartResultData.Data.DetailData();
                            data.setCategory_desc(response.get(i).getCategoryDesc());
                            data.setCname(response.get(i).getCname());
                            data.setDetail_value_desc(response.get(i).getDetailValueDesc());
                            data.setRecord_detail_status(String.valueOf(response.get(i).getRecordDetailStatus()));
                            data.setRecord_detail_value(response.get(i).getRecordDetailValue());
                            data.setStandard_value(response.get(i).getStandardValue());
                            data.setUnit(response.get(i).getUnit());
                            result.add(data);
                        }
                        // Stored on the static report so that grid taps, which index
                        // data.getDetail_data(), find the same rows that are shown.
                        ResultActivity.data.setDetail_data(result);
                        initRecycleView(result);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    private void initRecycleView(ArrayList<PartResultData.Data.DetailData> list) {

        // One abnormal item (status "1") is enough to show the proposal button, and nothing here
        // hides it again. An empty list leaves the button as the layout set it.
        for (PartResultData.Data.DetailData data : list) {
            if (data.getRecord_detail_status().equals("1")) {//异常为1
                tvProposal.setVisibility(View.VISIBLE);
                break;
            }
        }

        gridAdapter = new CheckResultGridAdapter(this, R.layout.item_check_result_grid, list);
        // Inside this listener, "data" is the static report, not the loop variable. position
        // indexes its detail list, which on both paths is the same list passed in here.
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (App.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(ResultActivity.this, DetailActivity.class);
                intent.putExtra("detailData", data.getDetail_data().get(position));
                startActivity(intent);
            }
        });

        listAdapter = new CheckResultListAdapter(this, R.layout.item_check_result_list, list);
        // List taps pass the fast-click guard and do nothing else.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (App.isFastClick()) {
                    return;
                }
            }
        });

        // Both adapters are rebuilt on each call, and refreshShow attaches whichever one matches
        // showType.
        refreshShow();
    }

    private void refreshShow() {
        // Odd showType gives the four-column grid with the header row hidden; even gives a
        // one-column list with the header row shown. For example, after two taps showType is 3 and
        // the grid returns.
        if (showType % 2 == 1) {
            irvBody.setPadding(AppUtils.getDimension2Int(R.dimen.dp_8), 0, AppUtils.getDimension2Int(R.dimen.dp_8), 0);
            irvBody.setLayoutManager(new GridLayoutManager(mContext, 4));
            irvBody.setAdapter(gridAdapter);
            // 是否加载更多
            irvBody.setLoadMoreEnabled(false);
            // 是否能下拉刷新
            irvBody.setRefreshEnabled(false);

            ivSwitch.setBackgroundResource(R.mipmap.icon_switch_grid);
            llTitle.setVisibility(View.GONE);
        } else {
            irvBody.setPadding(AppUtils.getDimension2Int(R.dimen.dp_8), 0, AppUtils.getDimension2Int(R.dimen.dp_8), 0);
            irvBody.setLayoutManager(new LinearLayoutManager(mContext));
            irvBody.setAdapter(listAdapter);
            // 是否加载更多
            irvBody.setLoadMoreEnabled(false);
            // 是否能下拉刷新
            irvBody.setRefreshEnabled(false);

            ivSwitch.setBackgroundResource(R.mipmap.icon_switch_list);
            llTitle.setVisibility(View.VISIBLE);

        }
    }

    //创建检测记录
    private void createRecord(long recordId) {
        // The record is created from the ids passed in by the app. On success, its inspect id and
        // history tag names are kept for the save and the proposal screen, then the detail is
        // fetched. On failure, the chain stops with only a console message.
        CheckRecordParam param = new CheckRecordParam(archivesId, doctorId);
        ApiManager.getInstance().mApiServer.createCheckRecord(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<CheckRecordData>() {
                    @Override
                    protected void onSuccess(CheckRecordData response) {
                        inspectId = response.getInspectId();
                        if (historyTagList == null)
                            historyTagList = new ArrayList<>();
                        for (CheckRecordData.HistoryRecord record : response.getHisDTOS()) {
                            historyTagList.add(record.getMname());
                        }
                        getCheckResult(recordId);

                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        System.out.println("onFailed, :" + errorBean.getMsg());

                    }
                });
    }

    //更新检测结果
    private void updateCheckResult() {
        // Posts the current report. The success answer is ignored, and only failures are shown to
        // the user.
        ApiManager.getInstance().mApiServer.saveCheckResult(createPostData())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String response) {
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        ToastUtils.showShort("保存失败：" + errorBean.getMsg());
                    }
                });
    }

    /**
     * Reads the static report, so it may run only after data is set. The doctor advice and the
     * history list are always sent empty.
     */
    private CheckResultParam createPostData() {
        CheckResultParam param = new CheckResultParam();
        param.setArchivesId(archivesId);
        param.setClinicalDesc(data.getClinical_desc());
        param.setDoctorAdvice("");
        param.setDoctorId(doctorId);
        param.setExpertAdvice(data.getExpert_advice());
        // inspectId must be a decimal number; for example, "1024" becomes 1024L, and anything else
        // makes Long.valueOf throw NumberFormatException.
        param.setInspectId(Long.valueOf(inspectId));
        param.setHistoryVO(new ArrayList<>());
        param.setDetailVOS(createDetailVOS());
        return param;
    }

    /**
     * Maps each shown row back to the field names of the save request. The string status is parsed
     * back to an integer, so "1" becomes 1, and a non-numeric status throws NumberFormatException.
     */
    private ArrayList<CheckResultParam.ResultDetail> createDetailVOS() {
        ArrayList<CheckResultParam.ResultDetail> result = new ArrayList<>();
        for (PartResultData.Data.DetailData listItemData : data.getDetail_data()) {
            CheckResultParam.ResultDetail resultDetail = new CheckResultParam.ResultDetail();
            resultDetail.setCategoryDesc(listItemData.getCategory_desc());
            resultDetail.setCname(listItemData.getCname());
            resultDetail.setDetailValueDesc(listItemData.getDetail_value_desc());
            resultDetail.setRecordDetailStatus(Integer.valueOf(listItemData.getRecord_detail_status()));
            resultDetail.setRecordDetailValue(listItemData.getRecord_detail_value());
            resultDetail.setStandardValue(listItemData.getStandard_value());
            resultDetail.setUnit(listItemData.getUnit());
            result.add(resultDetail);
        }
        return result;
    }
}

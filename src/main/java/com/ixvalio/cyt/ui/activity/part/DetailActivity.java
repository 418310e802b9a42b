/*
 * Shows one result item received as the serializable Intent extra "detailData". Its name builds
 * the title and the summary heading, and its value, reference range, summary and explanation fill
 * the text views. The value text is colored by the item's status. initView reads the extra before
 * using it, so the extra must be present when the screen starts.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.part.PartResultData;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_activity_detail_value)
    TextView tvValue;
    @BindView(R.id.tv_activity_detail_range)
    TextView tvRange;
    @BindView(R.id.tv_activity_detail_summary)
    TextView tvSummary;
    @BindView(R.id.tv_activity_detail_explain)
    TextView tvExplain;
    @BindView(R.id.tv_activity_detail_summary_title)
    TextView tvSummaryTitle;
    @BindView(R.id.tv_title_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_menu)
    TextView tvMenu;

    /**
     * Read once in initView, and every text on the screen comes from it.
     */
    PartResultData.Data.DetailData detailData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        detailData = (PartResultData.Data.DetailData) getIntent().getSerializableExtra("detailData");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored whenever App.isFastClick() returns true.
                if (App.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        tvTag.setText(detailData.getCname() + "解读");
        tvSummaryTitle.setText(detailData.getCname() + "概述");
        tvValue.setText(detailData.getRecord_detail_value());
        // Only the exact status string "0" gets the first color, and any other status value gets
        // the second.
        if (detailData.getRecord_detail_status().equals("0")) {
            tvValue.setTextColor(Color.parseColor("#42bd41"));
        } else {
            tvValue.setTextColor(Color.parseColor("#f2b940"));
        }
        tvRange.setText(detailData.getStandard_value());
        tvSummary.setText(detailData.getCategory_desc());
        tvExplain.setText(detailData.getDetail_value_desc());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }
}

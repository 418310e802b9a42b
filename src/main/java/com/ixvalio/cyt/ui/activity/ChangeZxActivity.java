/*
 * Runs the account-cancellation screen, which shows either an application panel or a waiting
 * panel. initView builds a confirmation popup, links part of the agreement text to
 * WebTencentActivity, sets the title, then calls setVisibles to pick the panel from the stored
 * flag sp_zx_shengqing. Tapping btn_zx opens the popup; confirming stores the flag as true and
 * switches to the waiting panel.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ZxBean;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.SizeUtils;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.SPUtils;
import com.zyyoona7.popup.EasyPopup;

public class ChangeZxActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.ll_zx_shengqing)
    LinearLayout ll_zx_shengqing;
    @BindView(R.id.ll_zx_wait)
    LinearLayout ll_zx_wait;
    /**
     * Built once in initView; onClick shows it, so it must exist before btn_zx is tapped.
     */
    EasyPopup easyPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSpan();
        // Outside taps dismiss it, the background dims to half, and the width is the screen width
        // less 60dp, leaving a side margin.
        easyPopup = EasyPopup.create().
                setContentView(ChangeZxActivity.this, R.layout.dialog_zx).
                setFocusAndOutsideEnable(true).
                setBackgroundDimEnable(true).setDimValue(0.5f).
                setWidth(SizeUtils.getScreenWidth(ChangeZxActivity.this) - SizeUtils.dip2px(ChangeZxActivity.this, 60)).
                apply();
        easyPopup.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The flag is written before the panels switch, so a later visit to this screen opens
            // on the waiting panel through setVisibles.
            SPUtils.setSharedBooleanData(ChangeZxActivity.this, "sp_zx_shengqing", true);
            ll_zx_shengqing.setVisibility(View.GONE);
            ll_zx_wait.setVisibility(View.VISIBLE);
            easyPopup.dismiss();
        });
        easyPopup.findViewById(R.id.tv_cancel).setOnClickListener(v -> easyPopup.dismiss());
        mNtb.setTitleText("注销账号");
        mNtb.getTvTitle().setTextSize(18);
        // Runs last, after the popup exists, so each fresh start of the screen restores the panel
        // from the stored flag.
        setVisibles();
    }

    private void setVisibles() {
        // A stored true maps to WAITING; false or a missing key falls back to SHENGQING, the panel
        // for a first visit.
        ZxBean zxBean = SPUtils.getSharedBooleanData(ChangeZxActivity.this, "sp_zx_shengqing", false) ? ZxBean.WAITING : ZxBean.SHENGQING;
        switch (zxBean) {
            case SHENGQING:
                ll_zx_shengqing.setVisibility(View.VISIBLE);
                ll_zx_wait.setVisibility(View.GONE);
                break;
            case WAITING:
                ll_zx_shengqing.setVisibility(View.GONE);
                ll_zx_wait.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setSpan() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(mTvUserAgreement.getText());
        // characters 19..25 of the text are the clickable agreement link
        int end = 25;
        int start = 19;
        // The end index is exclusive, so the link covers six characters, indices 19 to 24. The
        // text must be at least 25 characters long, or setSpan throws.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startNewActivity(WebTencentActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the link gets no default underline and is only
                // recolored.
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and its
        // onClick would never run.
        mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserAgreement.setText(ssb);
    }

    @OnClick(R.id.btn_zx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zx:
                easyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }
}

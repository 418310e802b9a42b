/*
 * Collects feedback text and posts it to the server. A text watcher keeps the counter label
 * showing the current length out of 300. The bound button calls onViewClicked, which sends only
 * non-empty text through save. save shows a loading dialog and posts the text as JSON. On success
 * it switches the dialog to its success state and closes the activity once the dialog reports it
 * has finished. On failure it closes the dialog and shows the server's message.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Function:意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_text)
    EditText mEtText;
    @BindView(R.id.tv_text_number)
    TextView mTvTextNumber;
    @BindView(R.id.btn)
    Button mBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("意见反馈");
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's full text rather than the changed span, so the count stays
                // right after a paste or a deletion; for example, 12 characters shows 12/300.
                mTvTextNumber.setText(mEtText.getText().length() + "/300");
            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Empty input is ignored silently, with no request and no message.
        if (!TextUtils.isEmpty(mEtText.getText())) {
            save();
        }
    }

    private void save() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Gson serialises the map into a body of the form {"cont":"<text>"}.
        params.put("cont", mEtText.getText().toString());
        RequestBody requestBody = PostJsonBody.create(new Gson().toJson(params));
        ApiManager.getInstance().mApiServer.feedback(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.loadSuccess();
                        // Closing the activity waits for the dialog to report it has finished,
                        // instead of happening as soon as the response arrives.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // The activity stays open with the text kept, so the user can tap again.
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }
}

/*
 * Runs a two-phase phone number change: first the user gets and submits an SMS code for the stored
 * number, then the same form takes a new number, verifies its code and saves it. The isNext flag
 * picks which number, code type and labels each step uses. checkCode flips the flag after the
 * first successful check, and changeStatus restyles the form. After the new number is saved,
 * update clears the local user info, sends on RxBus and sends the user back to log in.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.CountDownTimerUtils;
import com.ixvalio.cyt.uils.RegexUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeTelActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_middle)
    ImageView mIvMiddle;
    @BindView(R.id.iv_tel)
    ImageView mIvTel;
    @BindView(R.id.tv_old_tel)
    TextView mTvOldTel;
    @BindView(R.id.tv_new_tel)
    TextView mTvNewTel;
    @BindView(R.id.tv_tel_title)
    TextView mTvTelTitle;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.iv_del_tel)
    ImageView mIvDelTel;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_del_code)
    ImageView mIvDelCode;
    @BindView(R.id.btn)
    Button mBtn;
    private LoadingDialog loadingDialog;
    /**
     * False for the old-number phase. It is set true once the old number's code passes and is
     * never reset within this activity.
     */
    private boolean isNext = false; //是否到了更换新号码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_tel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("修改手机");
        mEtTel.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        // The field starts read-only and shows the stored number masked to its first three and
        // last four digits, e.g. 12345678901 becomes 123****8901. Text with no run of eleven
        // digits is shown unchanged. In this phase the requests read the stored number, not this
        // display text.
        mEtTel.setEnabled(false);
        mEtTel.setText(UserInfoUtils.getTel().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }


    /**
     * The four clickable views share this handler, and the binding wraps each one in a debouncing
     * listener.
     */
    @OnClick({R.id.tv_send_msg, R.id.iv_del_tel, R.id.iv_del_code, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_msg:
                getCode();
                break;
            case R.id.iv_del_tel:
                mEtTel.setText("");
                break;
            case R.id.iv_del_code:
                mEtCode.setText("");
                break;
            case R.id.btn:
                checkCode();
                break;
        }
    }

    /**
     * Validates the phase's number and the entered code, then asks the server to verify them. On
     * success in phase one it closes the dialog and switches the form. In phase two it leaves the
     * dialog open for update, which reuses it.
     */
    private void checkCode() {
        //如果是下一步 使用输入的新号码  否则 使用原号码
        String tel = isNext ? mEtTel.getText().toString() : UserInfoUtils.getTel();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        // checkTel shows its own toast, so this just returns.
        if (!checkTel(tel)) {
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        // Phase one sends type 4 and phase two sends type 3, the same mapping getCode uses, so a
        // code is checked with the type it was requested under.
        int type = isNext ? 3 : 4; //验证码类型
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer
                .checkCode(type, tel, code)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (isNext) {
                            update();
                        } else {
                            loadingDialog.close();
                            isNext = true;
                            // The field becomes editable only now, for the new number.
                            // changeStatus then clears the masked old number and the code.
                            mEtTel.setEnabled(true);
                            changeStatus();
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * Requests an SMS code for the phase's number with an empty third argument. On success it
     * passes the send-message view and 120 to CountDownTimerUtils.downTime.
     */
    private void getCode() {
        //如果是下一步 使用输入的新号码  否则 使用原号码
        String tel = isNext ? mEtTel.getText().toString() : UserInfoUtils.getTel();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        int type = isNext ? 3 : 4; //验证码类型
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer
                .getCode(type, tel, "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        loadingDialog.close();
                        ToastUtils.showShort("获取验证码成功");
                        CountDownTimerUtils.downTime(mTvSendMsg, 120);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * 手机验证
     */
    private boolean checkTel(CharSequence tel) {
        // Returns false with a toast when RegexUtils.isMobileExact rejects the number. Callers
        // have already ruled out empty input.
        if (!RegexUtils.isMobileExact(tel)) {
            ToastUtils.showShort("您的手机格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Clearing both fields also triggers afterTextChanged, which hides the clear buttons. Each
     * ternary picks the phase-two look when isNext is true.
     */
    private void changeStatus() {
        mEtTel.setText("");
        mEtCode.setText("");
        mIvHead.setImageResource(isNext ? R.mipmap.phone_icon_original_number_default : R.mipmap.phone_icon_original_number_visited);
        mIvTel.setImageResource(isNext ? R.mipmap.phone_icon_newl_number_visited : R.mipmap.phone_icon_newl_number_default);
        mTvOldTel.setTextColor(isNext ? AppUtils.getColor(R.color.text_hint) : AppUtils.getColor(R.color.colorAccent));
        mTvNewTel.setTextColor(isNext ? AppUtils.getColor(R.color.colorAccent) : AppUtils.getColor(R.color.text_hint));
        mTvTelTitle.setText(isNext ? "新手机号码" : "原手机号码");
        mBtn.setText(isNext ? "确定" : "下一步");
        // Closes any countdown getCode started for the old number, so the new number's phase
        // starts without it.
        CountDownTimerUtils.close();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both EditTexts register this activity as their watcher, so every change recomputes both
     * clear-button visibilities, whichever field changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        //输入手机号码后，显示清除按钮
        if (isNext) {
            // Only touched in phase two, because in phase one the field holds the read-only masked
            // number.
            mIvDelTel.setVisibility(TextUtils.isEmpty(mEtTel.getText().toString()) ? View.GONE : View.VISIBLE);
        }
        //输入验证码后，显示清除按钮
        mIvDelCode.setVisibility(TextUtils.isEmpty(mEtCode.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDownTimerUtils.close();
    }

    /**
     * Saves the new number from the field as JSON {"phone": ...}. It is called while checkCode's
     * dialog is still showing, so a dialog is created only if none exists or it was closed.
     */
    private void update(){
        if (loadingDialog == null || loadingDialog.isClose()) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone",mEtTel.getText().toString());
        Gson gson = new Gson();
        RequestBody body = PostJsonBody.create(gson.toJson(params));
        ApiManager.getInstance().mApiServer.update(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        //清除用户信息
                        UserInfoUtils.clearUserInfo();
                        //通知其他页面
                        RxBus.get().send(2);
                        // Navigation waits for the dialog's finish callback so the success state
                        // shows first. Then the stack is unwound to MainActivity and LoginActivity
                        // is started, since the user info was just cleared.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                AppManager.getAppManager().returnToActivity(MainActivity.class);
                                startNewActivity(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }
}

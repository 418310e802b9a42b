/*
 * Resets a password from a phone number, an SMS code and a new password. tv_send_msg requests a
 * code through getCode and btn submits through reset; both check the phone with
 * RegexUtils.isMobileExact before any network call. A code request starts a countdown of 120 on
 * the send view after success, and a reset finishes the activity after the loading dialog reports
 * success. The activity is itself the TextWatcher for all three fields and toggles their clear
 * icons, focus loss rechecks the phone and password, and a checkbox switches the password between
 * shown and hidden.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.param.RegistParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.CountDownTimerUtils;
import com.ixvalio.cyt.uils.RegexUtils;
import com.ixvalio.cyt.uils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.iv_del_tel)
    ImageView mIvDelTel;
    @BindView(R.id.et_msg)
    EditText mEtMsg;
    @BindView(R.id.iv_del_msg)
    ImageView mIvDelMsg;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_del_pwd)
    ImageView mIvDelPwd;
    @BindView(R.id.cb_pwd)
    AppCompatCheckBox mCbPwd;
    @BindView(R.id.ll_user_agreement)
    LinearLayout mLlUserAgreement;
    @BindView(R.id.cb)
    AppCompatCheckBox mCb;
    /**
     * A new dialog is created and stored here on each getCode or reset call; the request callbacks
     * use this field to close it or show success.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("重置密码");
        mCbPwd.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //如果选中，显示密码
                        mEtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod.getInstance());
                        // Moves the cursor after the last character, e.g. to 8 for an
                        // eight-character password, once the transformation has been switched.
                        mEtPwd.setSelection(mEtPwd.getText().toString().length());

                    }
                });
        // One watcher serves all three fields; afterTextChanged recomputes every clear icon
        // whichever field changed.
        mEtPwd.addTextChangedListener(this);
        mEtMsg.addTextChangedListener(this);
        mEtTel.addTextChangedListener(this);
        // Leaving the phone field shows the format toast for a malformed number; the result is not
        // used here.
        mEtTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkTel(mEtTel.getText());
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkPassword(mEtPwd.getText());
                }
            }
        });
    }

    @OnClick({R.id.iv_del_tel, R.id.iv_del_msg, R.id.tv_send_msg, R.id.iv_del_pwd, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_msg:
                // Clearing the text triggers afterTextChanged, which then hides this field's clear
                // icon.
                mEtMsg.setText("");
                break;
            case R.id.iv_del_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_del_tel:
                mEtTel.setText("");
                break;
            case R.id.btn:
                reset();
                break;
            case R.id.tv_send_msg:
                getCode();
                break;
        }
    }

    private void getCode() {
        String tel = mEtTel.getText().toString();
        // Emptiness is tested first so an empty field gets its own message instead of the format
        // message.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer.getCode(2, tel, "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        loadingDialog.close();
                        ToastUtils.showShort("获取验证码成功");
                        // The countdown on mTvSendMsg starts only after a successful request,
                        // never on failure.
                        CountDownTimerUtils.downTime(mTvSendMsg, 120);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    private void reset() {
        String tel = mEtTel.getText().toString();
        String code = mEtMsg.getText().toString();
        String pwd = mEtPwd.getText().toString();
        // Any of the three fields being empty gives one shared toast and no request.
        if (TextUtils.isEmpty(mEtTel.getText()) || TextUtils.isEmpty(mEtMsg.getText()) || TextUtils.isEmpty
                (mEtPwd.getText())) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        // Checks run in order: empty fields, phone format, password, and only then the request.
        if (!checkTel(tel)) {
            return;
        }
        if (!checkPassword(pwd)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The phone, code and new password are sent together in a RegistParam.
        RegistParam registParam = new RegistParam();
        registParam.setPhone(tel);
        registParam.setCode(code);
        registParam.setPwd(pwd);
        ApiManager.getInstance().mApiServer.reset(registParam)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        // On failure the dialog closes and the screen stays open with the server
                        // message.
                        loadingDialog.close();
                        ToastUtils.showShort(errorBean.getMsg());
                    }
                });
    }

    /**
     * Shows the toast itself and returns false, so callers only need to return without a message
     * of their own.
     */
    private boolean checkTel(CharSequence s) {
        if (!RegexUtils.isMobileExact(s)) {
            ToastUtils.showShort("您的手机格式不正确");
            return false;
        }
        return true;
    }

    private boolean checkPassword(CharSequence s) {
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Example: typing in the phone field while the password is empty leaves the password icon GONE
     * and makes the phone icon VISIBLE.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mIvDelPwd.setVisibility(TextUtils.isEmpty(mEtPwd.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelMsg.setVisibility(TextUtils.isEmpty(mEtMsg.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelTel.setVisibility(TextUtils.isEmpty(mEtTel.getText().toString()) ? View.GONE : View.VISIBLE);
    }
}

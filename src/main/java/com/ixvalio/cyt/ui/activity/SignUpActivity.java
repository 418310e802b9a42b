/*
 * Registration screen: the user enters a phone number, requests an SMS code, types the code and a
 * password, ticks the agreement box and submits. One TextWatcher is shared by the three input
 * fields and shows or hides their clear icons. When the phone field loses focus it runs the same
 * format check that register uses. getCode and register each validate their input before opening a
 * LoadingDialog and calling the API through ApiManager, and the dialog is closed on failure. After
 * a successful registration the user is saved, 2 is posted on RxBus, and SignUpSuccessActivity
 * opens once the dialog's finish listener fires.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.UserBean;
import com.ixvalio.cyt.bean.param.RegistParam;
import com.ixvalio.cyt.net.ApiManager;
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

/**
 * Implements TextWatcher so that this one instance can be registered on the password, code and
 * phone fields.
 */
public class SignUpActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    /**
     * Holds the dialog of the most recent request; getCode and register each assign a new one
     * before subscribing, and their callbacks read this field when they run.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("注册");
        mLlUserAgreement.setVisibility(View.VISIBLE);
        // The agreement text is copied into a spannable so that two character ranges can become
        // tappable links that open TextActivity.
        SpannableStringBuilder spannable = new SpannableStringBuilder(mTvUserAgreement.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 1);
                startNewActivity(TextActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        // This span covers characters 8 to 11 of the agreement text, because end index 12 is
        // exclusive; tapping it opens TextActivity with key_type 1, which dealType there titles as
        // the user agreement.
        spannable.setSpan(clickableSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Reusing the variable does not remove the first span, which is already attached to the
        // builder.
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 4);
                startNewActivity(TextActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        // The second link covers characters 15 to 18 and opens TextActivity with key_type 4, which
        // is titled as the privacy policy there.
        spannable.setSpan(clickableSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans are drawn in the accent colour but never
        // receive taps.
        mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserAgreement.setText(spannable);

        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the box is checked the password shows as plain text; when it is unchecked
                // the text is masked.
                mEtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                int length = mEtPwd.getText().toString().length();
                // Puts the cursor back at the end of the password after the transformation is
                // swapped.
                mEtPwd.setSelection(length);
            }
        });
        // The same watcher is attached to all three fields, so afterTextChanged cannot tell which
        // field changed and refreshes them all.
        mEtPwd.addTextChangedListener(this);
        mEtMsg.addTextChangedListener(this);
        mEtTel.addTextChangedListener(this);
        //失去焦点时判断手机号或者密码
        mEtTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field, so the format toast appears
                // after the user moves on, not on every keystroke.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes all three clear icons on any edit: an icon is GONE when its field is empty and
     * VISIBLE otherwise. For example, typing the first digit into the phone field makes mIvDelTel
     * visible.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mIvDelPwd.setVisibility(TextUtils.isEmpty(mEtPwd.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelMsg.setVisibility(TextUtils.isEmpty(mEtMsg.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelTel.setVisibility(TextUtils.isEmpty(mEtTel.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The generated SignUpActivity_ViewBinding routes these clicks here; btn has no field in this
     * class and is handled only by this switch.
     */
    @OnClick({R.id.iv_del_tel, R.id.iv_del_msg, R.id.tv_send_msg, R.id.iv_del_pwd, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_tel:
                // Setting empty text fires afterTextChanged, which hides the matching clear icon
                // again.
                mEtTel.setText("");
                break;
            case R.id.iv_del_msg:
                mEtMsg.setText("");
                break;
            case R.id.tv_send_msg:
                getCode();
                break;
            case R.id.iv_del_pwd:
                mEtPwd.setText("");
                break;
            case R.id.btn:
                register();
                break;
        }
    }

    /**
     * Requests an SMS code for the typed phone number; the first argument 1 and the empty third
     * argument are passed to the API as they stand.
     */
    private void getCode() {
        String tel = mEtTel.getText().toString();
        // Empty input gets its own message and returns before checkTel runs, so no format toast is
        // shown for an empty field.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer.getCode(1, tel, "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        loadingDialog.close();
                        ToastUtils.showShort("获取验证码成功");
                        // Starts a 120-second countdown on the send-code view, but only after the
                        // server has accepted the request.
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
     * Runs its checks in a fixed order: agreement box, all three fields non-empty, phone format,
     * then password. The first failing check shows its toast (checkTel shows its own) and returns,
     * so no dialog or request is created.
     */
    private void register() {
        if (!mCb.isChecked()) {
            ToastUtils.showShort("请同意用户协议");
            return;
        }
        String tel = mEtTel.getText().toString();
        String code = mEtMsg.getText().toString();
        String password = mEtPwd.getText().toString();
        // The Editables are tested directly, so a field holding only spaces counts as non-empty
        // here and goes on to the format checks.
        if (TextUtils.isEmpty(mEtTel.getText()) || TextUtils.isEmpty(mEtMsg.getText()) || TextUtils.isEmpty(mEtPwd.getText())) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        if (!checkPassword(password)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        RegistParam param = new RegistParam();
        param.setPhone(tel);
        param.setCode(code);
        param.setPwd(password);
        ApiManager.getInstance().mApiServer.regist(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean data) {
                        // The returned user is stored before 2 is sent on RxBus, so the saved user
                        // info is already in place when the event goes out.
                        UserInfoUtils.saveUserInfo(data);
                        RxBus.get().send(2);
                        // The success screen opens only when the dialog's success display
                        // finishes, through the listener set next; finish() then takes this screen
                        // off the back stack.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                startNewActivity(SignUpSuccessActivity.class);
                                finish();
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


    /**
     * Returns true only when RegexUtils.isMobileExact accepts the whole sequence. Otherwise it
     * shows the format toast itself and returns false, so callers just return.
     */
    private boolean checkTel(CharSequence tel) {
        if (!RegexUtils.isMobileExact(tel)) {
            ToastUtils.showShort("您的手机格式不正确");
            return false;
        } else {
            return true;
        }
    }

    private boolean checkPassword(CharSequence password) {
        return true;
    }

}

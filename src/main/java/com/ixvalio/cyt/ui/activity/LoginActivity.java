/*
 * Runs a phone-number login screen with two modes, password and SMS code, chosen by isPwdLogin,
 * which changeStatus turns into row visibility and label colours. Every click goes through
 * onViewClicked. The login button first requires the agreement box, then calls login or smsLogin,
 * which validate input, show a LoadingDialog and send a request. Success saves the user, posts on
 * the RxBus and opens MainActivity once the dialog finishes. The three inputs are watched so that
 * each clear icon appears only while its field has text, and Back always leads to MainActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.UserBean;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.LoginCountDownTimerUtils;
import com.ixvalio.cyt.uils.RegexUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

public class LoginActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.iv_del_tel)
    ImageView mIvDelTel;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_del_pwd)
    ImageView mIvDelPwd;
    @BindView(R.id.cb_pwd)
    AppCompatCheckBox mCbPwd;
    @BindView(R.id.ll_user_agreement)
    LinearLayout mLlUserAgreement;
    @BindView(R.id.cb)
    AppCompatCheckBox mCbUserAgreement;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_pwd_login)
    TextView mTvPwdLogin;
    @BindView(R.id.tv_msg_login)
    TextView mTvMsgLogin;
    @BindView(R.id.rl_pwd)
    RelativeLayout mRlPwd;
    @BindView(R.id.et_msg)
    EditText mEtMsg;
    @BindView(R.id.iv_del_msg)
    ImageView mIvDelMsg;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.tv_status_title)
    TextView mTvStatusTitle;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;


    /**
     * True for password mode, false for SMS mode. Only onViewClicked changes it, and changeStatus
     * must run after each change for the screen to match.
     */
    boolean isPwdLogin = true;
    /**
     * Holds the dialog of the latest getCode or login request so their callbacks can close it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Checks the phone format when the field loses focus. The result is ignored; the only
        // effect is the toast that checkTel shows for a bad number.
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
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                mEtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation method is
                // swapped.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        });

        initSpan();
        // Runs once at start so the layout matches the default password mode before any click.
        changeStatus();


        // All three fields share this activity as their watcher; see afterTextChanged.
        mEtPwd.addTextChangedListener(this);
        mEtTel.addTextChangedListener(this);
        mEtMsg.addTextChangedListener(this);
    }

    /**
     * Shows either the password row with its show/hide box or the SMS row, and retitles the input
     * label. It colours the active mode's label text_black and the other colorAccent. Example:
     * after a tap on tv_msg_login, isPwdLogin is false, so rl_msg shows, rl_pwd and cb_pwd hide,
     * and tv_msg_login turns text_black.
     */
    private void changeStatus() {
        mRlMsg.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        mRlPwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        mCbPwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        mTvStatusTitle.setText(isPwdLogin ? "登录密码" : "短信验证码");
        mTvPwdLogin.setTextColor(AppUtils.getColor((isPwdLogin ? R.color.text_black : R.color.colorAccent)));
        mTvMsgLogin.setTextColor(AppUtils.getColor((isPwdLogin ? R.color.colorAccent : R.color.text_black)));
    }

    /**
     * Turns two fixed ranges of the agreement text into links that open TextActivity. Characters 8
     * to 11 pass key_type 1 and characters 15 to 18 pass key_type 4; the end offsets 12 and 19 are
     * exclusive. The offsets must change whenever the layout's agreement text changes, and a text
     * shorter than 19 characters makes setSpan throw.
     */
    private void initSpan() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(mTvUserAgreement.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 1);
                startNewActivity(TextActivity.class, bundle);

            }

            // Overrides the default draw state without calling super, so the link is coloured
            // colorAccent but not underlined.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));  // 设置文本颜色

            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 4);
                startNewActivity(TextActivity.class, bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));  // 设置文本颜色

            }
        }, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps; without it the text
        // shows but clicks do nothing.
        mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserAgreement.setText(spannableString);
    }

    @OnClick({R.id.tv_sign_up, R.id.btn_login, R.id.tv_forget_pwd, R.id.iv_del_tel, R.id.iv_del_pwd, R.id.iv_del_msg, R.id.tv_send_msg, R.id.tv_pwd_login, R.id.tv_msg_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pwd_login:
                // A tap on the mode that is already active is ignored, so the layout is not
                // reapplied.
                if (!isPwdLogin) {
                    isPwdLogin = true;
                    changeStatus();
                }

                break;
            case R.id.tv_msg_login:
                if (isPwdLogin) {
                    isPwdLogin = false;
                    changeStatus();
                }

                break;
            case R.id.iv_del_pwd:
                // Clearing the text triggers afterTextChanged, which then hides this clear icon.
                mEtPwd.setText("");
                break;
            case R.id.iv_del_tel:
                mEtTel.setText("");
                break;
            case R.id.iv_del_msg:
                mEtMsg.setText("");
                break;
            case R.id.tv_send_msg:
                getCode();
                break;
            case R.id.btn_login:
                // The agreement box is checked before any input validation, so while it is
                // unchecked only this toast appears.
                if (!mCbUserAgreement.isChecked()) {
                    ToastUtils.showShort("请您先同意用户协议再进行登录");
                    return;
                }

                if(isPwdLogin){
                    login();
                }else {
                    smsLogin();
                }

                break;
            case R.id.tv_forget_pwd:
                startNewActivity(ResetPasswordActivity.class);
                break;
            case R.id.tv_sign_up:
                startNewActivity(SignUpActivity.class);
                break;
        }
    }

    /**
     * Requests an SMS code for the entered number. An empty or badly formatted number stops with a
     * toast. Otherwise a loading dialog covers the request; on success the send button starts a
     * countdown of 120 through LoginCountDownTimerUtils, and on failure the server's message is shown.
     */
    private void getCode() {
        String tel = mEtTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ApiManager.getInstance().mApiServer.getCode(5, tel, "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.close();
                        ToastUtils.showShort("获取验证码成功");
                        LoginCountDownTimerUtils.downTime(mTvSendMsg, 120);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Checks run in order: empty phone, empty password, phone format, then password. An empty
     * phone therefore reports emptiness rather than a format error. On success the user info is
     * saved, 2 is sent on the RxBus and the dialog shows success. MainActivity is opened with
     * key_position 4 and this screen is finished only when the dialog's finish listener fires.
     */
    private void login() {
        String tel = mEtTel.getText().toString();
        String pwd = mEtPwd.getText().toString();

        if (TextUtils.isEmpty(mEtTel.getText())) {
            ToastUtils.showShort("手机不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEtPwd.getText())) {
            ToastUtils.showShort("密码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        if (!checkPassword(pwd)) {
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        LoginParam param = new LoginParam();
        param.setPhone(tel);
        param.setPwd(pwd);
        ApiManager.getInstance().mApiServer.login(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) {
                        UserInfoUtils.saveUserInfo(bean);
                        RxBus.get().send(2);
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_position", 4);
                                startNewActivity(MainActivity.class, bundle);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // Any failure closes the dialog and shows the message carried by the
                        // error.
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }
    /**
     * Works like login but sends the code instead of a password. The code is only checked for
     * emptiness, and the phone format check comes after both empty checks.
     */
    private void smsLogin() {
        String tel = mEtTel.getText().toString();
        String code = mEtMsg.getText().toString();

        if (TextUtils.isEmpty(mEtTel.getText())) {
            ToastUtils.showShort("手机不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEtMsg.getText())) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        if (!checkTel(tel)) {
            return;
        }
        // This dialog is a local variable, not the loadingDialog field, and the callbacks below
        // capture it.
        LoadingDialog loadingDialog=new LoadingDialog(mContext);
        loadingDialog.show();
        LoginParam param = new LoginParam();
        param.setPhone(tel);
        param.setCode(code);
        ApiManager.getInstance().mApiServer.smsLogin(param)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) {
                        UserInfoUtils.saveUserInfo(bean);
                        RxBus.get().send(2);
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_position", 4);
                                startNewActivity(MainActivity.class, bundle);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    private boolean checkPassword(CharSequence pwd) {
        return true;
    }

    /**
     * Returns whether the text passes RegexUtils.isMobileExact and shows a toast on a mismatch, so
     * callers can simply return on false.
     */
    private boolean checkTel(CharSequence phone) {
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("您的手机格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Back never reaches super; it always hands off to returnMain.
     */
    @Override
    public void onBackPressed() {
        returnMain();

    }

    /**
     * Asks AppManager whether MainActivity is open. If it is, control passes to returnToActivity;
     * otherwise a new MainActivity is started and this screen finishes.
     */
    private void returnMain() {
        if (AppManager.getAppManager().isOpenActivity(MainActivity.class)) {
            AppManager.getAppManager().returnToActivity(MainActivity.class);
        } else {
            startNewActivity(MainActivity.class);
            finish();
        }
    }


    /**
     * Required by TextWatcher and left empty; the icons are only updated after a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit in any of the three fields, so it rechecks all of them. Each clear icon
     * is visible exactly when its field has text. Example: typing in et_tel while et_pwd is empty
     * shows iv_del_tel and keeps iv_del_pwd gone.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mIvDelPwd.setVisibility(TextUtils.isEmpty(mEtPwd.getText().toString())?View.GONE:View.VISIBLE);
        mIvDelTel.setVisibility(TextUtils.isEmpty(mEtTel.getText().toString())?View.GONE:View.VISIBLE);
        mIvDelMsg.setVisibility(TextUtils.isEmpty(mEtMsg.getText().toString())?View.GONE:View.VISIBLE);
    }
}

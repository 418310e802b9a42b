/*
 * Lets the user change their password by entering the old one and the new one twice. The activity
 * is the TextWatcher for all three fields and keeps each clear icon visible only while its field
 * has text. A checkbox switches all three fields between plain and masked display at once. Clicks
 * on the clear icons and the confirm button go through onViewClicked, and confirm runs change.
 * change validates the input and posts both passwords as JSON; on success it clears the stored
 * user info, posts to RxBus and goes back to login.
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

import androidx.appcompat.widget.AppCompatCheckBox;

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
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangePasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_del_pwd)
    ImageView mIvDelPwd;
    @BindView(R.id.et_pwd_new)
    EditText mEtPwdNew;
    @BindView(R.id.iv_del_pwd_new)
    ImageView mIvDelPwdNew;
    @BindView(R.id.et_pwd_new2)
    EditText mEtPwdNew2;
    @BindView(R.id.iv_del_pwd_new2)
    ImageView mIvDelPwdNew2;
    @BindView(R.id.cb_pwd)
    AppCompatCheckBox mCbPwd;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("修改密码");
        mEtPwd.addTextChangedListener(this);
        mEtPwdNew.addTextChangedListener(this);
        mEtPwdNew2.addTextChangedListener(this);
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each field gets the plain or masked transformation, and then its cursor moves to
                // the end, because swapping the transformation method puts the cursor back at the
                // start.
                mEtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
                mEtPwdNew.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwdNew.setSelection(mEtPwdNew.getText().toString().length());
                mEtPwdNew2.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwdNew2.setSelection(mEtPwdNew2.getText().toString().length());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @OnClick({R.id.iv_del_pwd, R.id.iv_del_pwd_new, R.id.iv_del_pwd_new2, R.id.btn_sure})
    public void onViewClicked(View view) {
        // Each clear icon empties only its own field; the watcher then hides that icon.
        switch (view.getId()) {
            case R.id.iv_del_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_del_pwd_new:
                mEtPwdNew.setText("");
                break;
            case R.id.iv_del_pwd_new2:
                mEtPwdNew2.setText("");
                break;
            case R.id.btn_sure:
                change();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void change() {
        // Passwords are not trimmed, so spaces at either end count as part of the password.
        String oldPwd = mEtPwd.getText().toString();
        final String newPwd = mEtPwdNew.getText().toString();
        String newPwd2 = mEtPwdNew2.getText().toString();
        // If any of the three fields is empty, the method stops here with one shared message and
        // no request is sent.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        if (!checkPassword(oldPwd)) return;
        if (!checkPassword(newPwd)) return;
        if (!checkPassword(newPwd2)) return;
        // Mismatched entries such as "abc" and "abd" show "新密码不一致" (new passwords differ) and stop
        // before the loading dialog appears.
        if (!TextUtils.equals(newPwd, newPwd2)) {
            ToastUtils.showShort("新密码不一致");
            return;
        }
        final LoadingDialog loadingDialog=new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The body is {"newPwd": ..., "oldPwd": ...}. The repeated entry is only compared locally
        // and is not sent.
        map.put("newPwd", newPwd);
        map.put("oldPwd", oldPwd);
        RequestBody body = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.changePwd(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        // Stored user info is cleared and the integer 2 is posted to RxBus
                        // subscribers as soon as the server accepts. Navigation waits for the
                        // dialog to finish.
                        UserInfoUtils.clearUserInfo();
                        RxBus.get().send(2);
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                // Goes back to MainActivity through AppManager, then opens
                                // LoginActivity.
                                AppManager.getAppManager().returnToActivity(MainActivity.class);
                                startNewActivity(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // On failure the dialog closes and the server's message is shown; all
                        // three fields keep their text for another try.
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher serves all three fields and is not told which one changed, so every
        // call refreshes all three icons.
        mIvDelPwd.setVisibility(TextUtils.isEmpty(mEtPwd.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelPwdNew.setVisibility(TextUtils.isEmpty(mEtPwdNew.getText().toString()) ? View.GONE : View.VISIBLE);
        mIvDelPwdNew2.setVisibility(TextUtils.isEmpty(mEtPwdNew2.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    private boolean checkPassword(CharSequence password) {
        return true;
    }
}

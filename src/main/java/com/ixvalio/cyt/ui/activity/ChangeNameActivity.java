/*
 * Lets the user edit their stored display name and send it to the server. initView fills the field
 * from UserInfoUtils, shows a clear icon only while the field has text, and makes the title bar's
 * right-hand text run submit. submit checks the trimmed input and posts it as JSON under the key
 * "nick". On success it stores the name locally and closes the screen once the loading dialog's
 * success state ends.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.RegexUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_del_name)
    ImageView mIvDelName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("修改姓名");
        // The right-hand title text ("确定", confirm) is made visible and tinted here so it can act
        // as the confirm control.
        mNtb.setRightTitle("确定");
        mNtb.setRightTitleColor(AppUtils.getColor(R.color.colorAccent));
        mNtb.setRightTitleVisibility(true);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIvDelName.setVisibility(TextUtils.isEmpty(mEtName.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        mIvDelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtName.setText("");
            }
        });
        // The field is filled after the watcher is attached, so the watcher runs for the stored
        // name and the clear icon starts in the matching state.
        mEtName.setText(UserInfoUtils.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    private void submit() {
        // Whitespace at either end is removed before any check, so "  A " becomes "A" and fails
        // the length rule. The trimmed value is the one sent and stored.
        final String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        // Only a lower bound is checked here, so a single character such as "a" is rejected.
        if (name.length() < 2) {
            ToastUtils.showShort("请输入2-20个字，中英文字母或汉字");
            return;
        }
        // Accepts one or more ASCII letters or characters in the CJK range U+4E00–U+9FA5. Digits,
        // spaces and punctuation fail, as in "Ann Lee" or "Ann1".
        if (!RegexUtils.isMatch("^[a-zA-Z\\u4E00-\\u9FA5]+$", name)) {
            ToastUtils.showShort("请输入2-20个字，中英文字母或汉字");
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The body is a one-entry JSON object, {"nick": name}.
        map.put("nick", name);
        RequestBody body = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.update(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        // The local copy changes only after the server accepts the update, so a
                        // failed request leaves the stored name unchanged.
                        UserInfoUtils.setName(name);
                        loadingDialog.loadSuccess();
                        // finish waits for the dialog's finish callback, so the success state is
                        // shown before the screen closes.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // On failure the screen stays open with the input intact, and the server's
                        // message is shown.
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }
}

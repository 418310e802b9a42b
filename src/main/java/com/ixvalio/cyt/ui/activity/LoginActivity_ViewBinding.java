/*
 * Connects LoginActivity's fields to views found by id in a source view, wires the clickable ones
 * to onViewClicked, and undoes both in unbind. A view with both a field and a click handler is
 * looked up once, cast to the field's type and kept in a click field. tv_forget_pwd, btn_login and
 * tv_sign_up get only a listener. The stored references let unbind detach every listener after the
 * activity's fields are nulled.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    private LoginActivity target;

    /**
     * Views carrying click listeners, kept only so unbind can detach them.
     */
    private View clickIvDelTel;
    private View clickIvDelPwd;
    private View clickTvPwdLogin;
    private View clickTvMsgLogin;
    private View clickIvDelMsg;
    private View clickTvSendMsg;
    private View clickTvForgetPwd;
    private View clickBtnLogin;
    private View clickTvSignUp;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view, so ids are searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw with the quoted
        // description naming the field. Binding thus fails at once instead of leaving a null
        // field.
        target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
        // Fetched as a plain View first because the same reference serves both the field cast and
        // the listener.
        clickIvDelTel = Utils.findRequiredView(source, R.id.iv_del_tel, "field 'mIvDelTel' and method 'onViewClicked'");
        target.mIvDelTel = Utils.castView(clickIvDelTel, R.id.iv_del_tel, "field 'mIvDelTel'", ImageView.class);
        clickIvDelTel.setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener ignores a click that comes right after another, so a fast
            // double tap reaches onViewClicked once.
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked, which switches on the clicked
                // view's id.
                target.onViewClicked(p0);
            }
        });
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        clickIvDelPwd = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'mIvDelPwd' and method 'onViewClicked'");
        target.mIvDelPwd = Utils.castView(clickIvDelPwd, R.id.iv_del_pwd, "field 'mIvDelPwd'", ImageView.class);
        clickIvDelPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and type-checked in a single call.
        target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", AppCompatCheckBox.class);
        target.mLlUserAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'mLlUserAgreement'", LinearLayout.class);
        target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCbUserAgreement'", AppCompatCheckBox.class);
        target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        clickTvPwdLogin = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'mTvPwdLogin' and method 'onViewClicked'");
        target.mTvPwdLogin = Utils.castView(clickTvPwdLogin, R.id.tv_pwd_login, "field 'mTvPwdLogin'", TextView.class);
        clickTvPwdLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickTvMsgLogin = Utils.findRequiredView(source, R.id.tv_msg_login, "field 'mTvMsgLogin' and method 'onViewClicked'");
        target.mTvMsgLogin = Utils.castView(clickTvMsgLogin, R.id.tv_msg_login, "field 'mTvMsgLogin'", TextView.class);
        clickTvMsgLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'mRlPwd'", RelativeLayout.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
        clickIvDelMsg = Utils.findRequiredView(source, R.id.iv_del_msg, "field 'mIvDelMsg' and method 'onViewClicked'");
        target.mIvDelMsg = Utils.castView(clickIvDelMsg, R.id.iv_del_msg, "field 'mIvDelMsg'", ImageView.class);
        clickIvDelMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickTvSendMsg = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
        target.mTvSendMsg = Utils.castView(clickTvSendMsg, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        clickTvSendMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'mTvStatusTitle'", TextView.class);
        target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
        // This view has no field, so the description names only the method.
        clickTvForgetPwd = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        clickTvForgetPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickBtnLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        clickBtnLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickTvSignUp = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
        clickTvSignUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second unbind; the target is cleared before its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity's view fields must not be used after unbind.
        target.mEtTel = null;
        target.mIvDelTel = null;
        target.mEtPwd = null;
        target.mIvDelPwd = null;
        target.mCbPwd = null;
        target.mLlUserAgreement = null;
        target.mCbUserAgreement = null;
        target.mTvUserAgreement = null;
        target.mTvPwdLogin = null;
        target.mTvMsgLogin = null;
        target.mRlPwd = null;
        target.mEtMsg = null;
        target.mIvDelMsg = null;
        target.mTvSendMsg = null;
        target.mTvStatusTitle = null;
        target.mRlMsg = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        clickIvDelTel.setOnClickListener(null);
        clickIvDelTel = null;
        clickIvDelPwd.setOnClickListener(null);
        clickIvDelPwd = null;
        clickTvPwdLogin.setOnClickListener(null);
        clickTvPwdLogin = null;
        clickTvMsgLogin.setOnClickListener(null);
        clickTvMsgLogin = null;
        clickIvDelMsg.setOnClickListener(null);
        clickIvDelMsg = null;
        clickTvSendMsg.setOnClickListener(null);
        clickTvSendMsg = null;
        clickTvForgetPwd.setOnClickListener(null);
        clickTvForgetPwd = null;
        clickBtnLogin.setOnClickListener(null);
        clickBtnLogin = null;
        clickTvSignUp.setOnClickListener(null);
        clickTvSignUp = null;
    }
}

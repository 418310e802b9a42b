/*
 * ButterKnife view binding for SignUpActivity. The constructor looks up every @BindView field in
 * the given root view, assigns it, and installs debounced click listeners that forward to
 * onViewClicked; unbind reverses both steps. The five clickable views are also kept in fields of
 * this class, because unbind needs them to detach their listeners after the activity's own fields
 * have been nulled. The one-argument constructor must run after the activity's layout is set,
 * since its lookups start from the window's decor view.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private SignUpActivity target;

  private View ivDelTelView;
  private View ivDelMsgView;
  private View tvSendMsgView;
  private View ivDelPwdView;
  private View btnView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the decor view as the search root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.iv_del_tel, "field 'mIvDelTel' and method 'onViewClicked'");
    target.mIvDelTel = Utils.castView(view, R.id.iv_del_tel, "field 'mIvDelTel'", ImageView.class);
    ivDelTelView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on a bound view results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_msg, "field 'mIvDelMsg' and method 'onViewClicked'");
    target.mIvDelMsg = Utils.castView(view, R.id.iv_del_msg, "field 'mIvDelMsg'", ImageView.class);
    ivDelMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
    target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'mIvDelPwd' and method 'onViewClicked'");
    target.mIvDelPwd = Utils.castView(view, R.id.iv_del_pwd, "field 'mIvDelPwd'", ImageView.class);
    ivDelPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", AppCompatCheckBox.class);
    target.mLlUserAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'mLlUserAgreement'", LinearLayout.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", AppCompatCheckBox.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    // btn gets a listener but is not assigned to any activity field, so btnView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that the activity stops referencing the views once
    // unbound.
    target.mNtb = null;
    target.mEtTel = null;
    target.mIvDelTel = null;
    target.mEtMsg = null;
    target.mIvDelMsg = null;
    target.mTvSendMsg = null;
    target.mEtPwd = null;
    target.mIvDelPwd = null;
    target.mCbPwd = null;
    target.mLlUserAgreement = null;
    target.mCb = null;
    target.mTvUserAgreement = null;

    // Listeners are removed through the references saved during binding, because the activity's
    // fields were just cleared.
    ivDelTelView.setOnClickListener(null);
    ivDelTelView = null;
    ivDelMsgView.setOnClickListener(null);
    ivDelMsgView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    ivDelPwdView.setOnClickListener(null);
    ivDelPwdView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}

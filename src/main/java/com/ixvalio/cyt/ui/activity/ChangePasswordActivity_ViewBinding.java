/*
 * Binds ChangePasswordActivity's eight view fields by id and sends clicks on the three clear icons
 * and the confirm button to onViewClicked. The four clickable views are also kept in fields of
 * their own, so unbind can remove their listeners after nulling the activity's references. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View ivDelPwdView;
  private View ivDelPwdNewView;
  private View ivDelPwdNew2View;
  private View btnSureView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // One local is reused for each clickable view. The view is found once, cast into the
    // activity's field when there is one, kept for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'mIvDelPwd' and method 'onViewClicked'");
    target.mIvDelPwd = Utils.castView(view, R.id.iv_del_pwd, "field 'mIvDelPwd'", ImageView.class);
    ivDelPwdView = view;
    // ButterKnife's debouncing listener drops further clicks on bound views until the main thread
    // has run again after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'mEtPwdNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_pwd_new, "field 'mIvDelPwdNew' and method 'onViewClicked'");
    target.mIvDelPwdNew = Utils.castView(view, R.id.iv_del_pwd_new, "field 'mIvDelPwdNew'", ImageView.class);
    ivDelPwdNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwdNew2 = Utils.findRequiredViewAsType(source, R.id.et_pwd_new2, "field 'mEtPwdNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_pwd_new2, "field 'mIvDelPwdNew2' and method 'onViewClicked'");
    target.mIvDelPwdNew2 = Utils.castView(view, R.id.iv_del_pwd_new2, "field 'mIvDelPwdNew2'", ImageView.class);
    ivDelPwdNew2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", AppCompatCheckBox.class);
    // The activity has no field for the confirm button, so the button is looked up only to attach
    // its click handler.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mEtPwd = null;
    target.mIvDelPwd = null;
    target.mEtPwdNew = null;
    target.mIvDelPwdNew = null;
    target.mEtPwdNew2 = null;
    target.mIvDelPwdNew2 = null;
    target.mCbPwd = null;

    // Each listener captures target, so removing the listeners lets the views drop their reference
    // to the activity.
    ivDelPwdView.setOnClickListener(null);
    ivDelPwdView = null;
    ivDelPwdNewView.setOnClickListener(null);
    ivDelPwdNewView = null;
    ivDelPwdNew2View.setOnClickListener(null);
    ivDelPwdNew2View = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

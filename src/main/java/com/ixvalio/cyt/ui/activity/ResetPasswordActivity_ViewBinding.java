/*
 * Connects ResetPasswordActivity to its views: the constructor finds each required view under
 * source, assigns eleven annotated fields and attaches click listeners to five ids that all
 * forward to onViewClicked. Four of those ids are also fields, and btn is a click target only.
 * unbind reverses this once by clearing the eleven fields and five listeners; a second call throws
 * IllegalStateException.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class ResetPasswordActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null target means the bindings are already gone.
     */
    private ResetPasswordActivity target;

    /**
     * These keep the five clickable views so unbind can detach their listeners, including btn,
     * which has no field.
     */
    private View ivDelTelView;
    private View tvSendMsgView;
    private View btnView;
    private View ivDelPwdView;
    private View ivDelMsgView;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target)
    {
        // Without an explicit source, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source)
    {
        this.target = target;

        View view;
        // A missing id makes findRequiredViewAsType throw, with the text naming the field for the
        // error.
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
        // iv_del_tel is both a field and a click target, so it is found once, cast into the field
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.iv_del_tel, "field 'mIvDelTel' and method 'onViewClicked'");
        target.mIvDelTel = Utils.castView(view, R.id.iv_del_tel, "field 'mIvDelTel'", ImageView.class);
        ivDelTelView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_msg, "field 'mIvDelMsg' and method 'onViewClicked'");
        target.mIvDelMsg = Utils.castView(view, R.id.iv_del_msg, "field 'mIvDelMsg'", ImageView.class);
        ivDelMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
        target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        tvSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'mIvDelPwd' and method 'onViewClicked'");
        target.mIvDelPwd = Utils.castView(view, R.id.iv_del_pwd, "field 'mIvDelPwd'", ImageView.class);
        ivDelPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", AppCompatCheckBox.class);
        // mLlUserAgreement and mCb are bound like the other required views, so the layout must
        // contain ll_user_agreement and cb.
        target.mLlUserAgreement = Utils.findRequiredViewAsType(source, R.id
                .ll_user_agreement, "field 'mLlUserAgreement'", LinearLayout.class);
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", AppCompatCheckBox.class);
        // btn is looked up only for its click, so it is kept in btnView and never assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        ResetPasswordActivity target = this.target;
        // Guards against a second unbind, which would otherwise act on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor assigned is set back to null on the activity.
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

        // Listeners are removed before the references are dropped so the views stop forwarding
        // clicks to the cleared target.
        ivDelTelView.setOnClickListener(null);
        ivDelTelView = null;
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
        btnView.setOnClickListener(null);
        btnView = null;
        ivDelPwdView.setOnClickListener(null);
        ivDelPwdView = null;
        ivDelMsgView.setOnClickListener(null);
        ivDelMsgView = null;
    }
}

/*
 * Connects ChangeTelActivity's @BindView fields and @OnClick handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For the four
 * clickable views it also installs a DebouncingOnClickListener that forwards to onViewClicked. It
 * keeps its own references to those four views so unbind can detach their listeners after nulling
 * the activity's fields. unbind may run only once; a second call throws.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class ChangeTelActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Null marks the binding as already released.
     */
    private ChangeTelActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the activity's own fields are
     * nulled.
     */
    private View tvSendMsgView;
    private View ivDelTelView;
    private View ivDelCodeView;
    private View btnView;

    @UiThread
    public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife reports a missing or wrongly typed view here with the given description, so
        // layout mismatches surface at bind time.
        target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mIvMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'mIvMiddle'", ImageView.class);
        target.mIvTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'mIvTel'", ImageView.class);
        target.mTvOldTel = Utils.findRequiredViewAsType(source, R.id.tv_old_tel, "field 'mTvOldTel'", TextView.class);
        target.mTvNewTel = Utils.findRequiredViewAsType(source, R.id.tv_new_tel, "field 'mTvNewTel'", TextView.class);
        target.mTvTelTitle = Utils.findRequiredViewAsType(source, R.id.tv_tel_title, "field 'mTvTelTitle'", TextView.class);
        target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
        // A clickable view is found once, then cast for the field and also kept as a plain View
        // for later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
        target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        tvSendMsgView = view;
        // Forwards the clicked view to onViewClicked, which switches on its id. The debouncing
        // wrapper drops clicks that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_tel, "field 'mIvDelTel' and method 'onViewClicked'");
        target.mIvDelTel = Utils.castView(view, R.id.iv_del_tel, "field 'mIvDelTel'", ImageView.class);
        ivDelTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_code, "field 'mIvDelCode' and method 'onViewClicked'");
        target.mIvDelCode = Utils.castView(view, R.id.iv_del_code, "field 'mIvDelCode'", ImageView.class);
        ivDelCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
        target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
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
        // The target is copied to a local and the field nulled first, so a repeated call finds
        // null and throws.
        ChangeTelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNtb = null;
        target.mIvHead = null;
        target.mIvMiddle = null;
        target.mIvTel = null;
        target.mTvOldTel = null;
        target.mTvNewTel = null;
        target.mTvTelTitle = null;
        target.mEtTel = null;
        target.mTvSendMsg = null;
        target.mIvDelTel = null;
        target.mEtCode = null;
        target.mIvDelCode = null;
        target.mBtn = null;

        // Listeners are cleared on the retained views so they stop referring to the activity.
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
        ivDelTelView.setOnClickListener(null);
        ivDelTelView = null;
        ivDelCodeView.setOnClickListener(null);
        ivDelCodeView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}

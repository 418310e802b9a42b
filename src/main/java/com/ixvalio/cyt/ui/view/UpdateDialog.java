package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * New-version prompt: version name and what changed. "Update" calls back onSure (the caller
 * starts the download and reports setProgress); "later" closes it unless the update is forced,
 * in which case the dialog cannot be dismissed at all.
 */
public class UpdateDialog extends Dialog {
    private final boolean force;
    private final ProgressBar pbUpdate;
    private final TextView btnSure;
    private OnClickListener listener;

    public UpdateDialog(Context context, String verName, String updateInfo, boolean force) {
        super(context, R.style.msgDialog);
        this.force = force;
        setContentView(R.layout.dialog_update);
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(context.getString(R.string.ui_update_title, verName));
        ((TextView) findViewById(R.id.tv_content)).setText(updateInfo);
        pbUpdate = findViewById(R.id.pb_update);
        btnSure = findViewById(R.id.btn_sure);
        View btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(force ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    /**
     * Download progress 0..100. While downloading the button is disabled and shows the percentage;
     * at 100 the button is usable again (to retry the install) and an optional update closes.
     */
    public void setProgress(int progress) {
        pbUpdate.setVisibility(View.VISIBLE);
        pbUpdate.setProgress(progress);
        if (progress >= 100) {
            btnSure.setEnabled(true);
            btnSure.setText(R.string.ui_update_now);
            if (!force) {
                dismiss();
            }
        } else {
            btnSure.setEnabled(false);
            btnSure.setText(progress + "%");
        }
    }

    public interface OnClickListener {
        void onSure();
    }
}

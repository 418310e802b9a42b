package com.ixvalio.cyt.ui.view.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * Modal "loading" box shown while a request runs. close() removes it at once; loadSuccess()
 * switches it to a success message, keeps that visible for a moment, then closes it and calls the
 * finish listener (callers attach the listener right after loadSuccess()).
 */
public class LoadingDialog {
    private static final long SUCCESS_SHOW_TIME = 1000L;

    private final Dialog dialog;
    private final ProgressBar pbLoading;
    private final TextView tvLoading;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinshListener listener;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.msgDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        pbLoading = dialog.findViewById(R.id.pb_loading);
        tvLoading = dialog.findViewById(R.id.tv_loading);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isClose() {
        return !dialog.isShowing();
    }

    public void loadSuccess() {
        pbLoading.setVisibility(View.GONE);
        tvLoading.setText(R.string.ui_load_success);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, SUCCESS_SHOW_TIME);
    }

    public void setOnFinishListener(OnFinshListener l) {
        listener = l;
    }

    public interface OnFinshListener {
        void onFinish();
    }
}

/*
 * Builds a one-button message dialog from the dialog_text layout in the msgDialog style. The
 * constructor fills in everything, so the caller only has to show it.
 */
package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * Plain notice: an optional title, the text and one button that closes it.
 */
public class TextDialog extends Dialog {

    public TextDialog(Context context, String title, String content) {
        super(context, R.style.msgDialog);
        setContentView(R.layout.dialog_text);
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null or empty title hides the title view instead of leaving a blank line; the content
        // is set as given.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

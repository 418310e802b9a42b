/*
 * Builds a dialog from dialog_web in the msgDialog style and shows the given HTML, rendered into a
 * text view; its only button closes it.
 */
package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * Shows a titled HTML text (agreement, rules) in a scrolling box with a close button.
 */
public class WebDialog extends Dialog {

    public WebDialog(Context context, String title, String html) {
        super(context, R.style.msgDialog);
        // Once the layout is set, the title is filled in and the body is parsed with
        // Html.fromHtml; a null body is shown as empty text.
        setContentView(R.layout.dialog_web);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(html == null ? "" : Html.fromHtml(html));
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a consent dialog that cannot be cancelled, gives its text two clickable document links,
 * and reports agree or disagree through OnClickListener. onCreate reads the text already in the
 * layout and marks two ranges, starting at its first 《, as links. The links open TextActivity with
 * different key_type values, and onCreate also wires the two buttons. Neither the back key nor an
 * outside touch closes the dialog, so one of the buttons is the only way out.
 */
package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.TextActivity;
import com.ixvalio.cyt.uils.AppUtils;

public class PrivacyDialog extends Dialog {

    private Context mContext;
    private OnClickListener listener;

    /**
     * listener must be non-null, because both buttons call it without a check.
     */
    public PrivacyDialog(Context context, OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.mContext, R.layout.private_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(AppUtils.getDimension2Int(R.dimen.dp_300), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);

        TextView tvText = view.findViewById(R.id.tv_text);
        String s = tvText.getText().toString();
        // The ranges assume the layout text holds two six-character titles joined by one
        // character, beginning at the first 《. The first span covers start to start+6 and the
        // second covers start+7 to start+13.
        int start = s.indexOf("《");
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyDialog.this.mContext, TextActivity.class);
                intent.putExtra("key_type", 1);
                PrivacyDialog.this.mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // updateDrawState only sets the color and skips the default styling, so the links
                // are drawn in the accent color without an underline.
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        builder.setSpan(clickableSpan1, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyDialog.this.mContext, TextActivity.class);
                intent.putExtra("key_type", 4);
                PrivacyDialog.this.mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        builder.setSpan(clickableSpan2, start + 7, start + 6 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans would not receive taps.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setText(builder);

        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, for both agree and disagree.
                dismiss();
                listener.onAgree();
            }
        });

        view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDisagree();
            }
        });
    }

    /**
     * The empty body means the back key does nothing while the dialog is showing.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnClickListener {
        void onAgree();
        void onDisagree();
    }
}

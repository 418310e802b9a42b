/*
 * A message dialog with an optional title, content text, an optional input field and two buttons,
 * configured through Builder and applied when the dialog is created. Builder only collects values.
 * build passes it to the private constructor, and onCreate inflates the layout, copies the
 * builder's settings onto the views and wires both buttons. Each button runs its callback, if one
 * is set, and then dismisses the dialog. The public constructor leaves builder null, which gives
 * the layout's defaults. In that case back presses and outside touches do not cancel the dialog.
 */
package com.ixvalio.cyt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * 提示内容Dialog
 */
public class MsgDialog extends Dialog {

    private Builder builder;
    private TextView title;
    private TextView content;
    private TextView btn1;
    private TextView btn2;
    private EditText et;
    private Context mContext;
    /**
     * Cancelling by back key or outside touch stays off unless the builder sets canBack.
     */
    private boolean canBack = false;
    private View line, rootView;

    public MsgDialog(Context context) {
        super(context, R.style.msgDialog);
        this.mContext = context;
    }

    private MsgDialog(Builder builder) {
        super(builder.context, R.style.msgDialog);

        mContext = builder.context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.message_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        rootView = view.findViewById(R.id.ll_root);
        title = view.findViewById(R.id.tv_title);
        content = view.findViewById(R.id.tv_content);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        et = view.findViewById(R.id.et);
        line = view.findViewById(R.id.line);

        // initBuilder must run before setCanceledOnTouchOutside, because that is where canBack is
        // copied from the builder.
        if (builder != null) {
            initBuilder();
        }

        setCanceledOnTouchOutside(canBack);

        // The callbacks are read from the builder when onCreate runs. Later changes to the builder
        // do not reach these listeners.
        OnBtn1Callback callback1 = builder != null ? builder.btn1Callback : null;
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it can still read getInputString from the
                // dialog.
                if (callback1 != null) {
                    callback1.onClick(MsgDialog.this);
                }
                MsgDialog.this.dismiss();
            }
        });
        OnBtn2Callback callback2 = builder != null ? builder.btn2Callback : null;
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback2 != null) {
                    callback2.onClick(MsgDialog.this);
                }
                MsgDialog.this.dismiss();
            }
        });
    }

    private void initBuilder() {
        if (!TextUtils.isEmpty(builder.title)) {
            title.setText(builder.title);
            title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            // LinkMovementMethod makes clickable spans in the content respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(builder.content);
        }
        // Zero counts as unset for colors, so a builder color of 0 leaves the layout's color in
        // place.
        if (builder.btn1Color != 0) {
            btn1.setTextColor(builder.btn1Color);
        }
        if (builder.btn2Color != 0) {
            btn2.setTextColor(builder.btn2Color);
        }
        if (builder.bgColor != 0) {
            rootView.setBackgroundColor(builder.bgColor);
        }
        if (!TextUtils.isEmpty(builder.btn1Text)) {
            btn1.setText(builder.btn1Text);
        }
        if (!TextUtils.isEmpty(builder.btn2Text)) {
            btn2.setText(builder.btn2Text);
        }
        if (builder.isInputMode) {
            et.setVisibility(View.VISIBLE);
        }
        // Tips mode leaves btn2 as the only button: it hides btn1 and the line between the two
        // buttons and swaps btn2's background.
        if (builder.isTipsMode) {
            btn2.setBackground(mContext.getDrawable(R.drawable.bottom_selector));
            btn1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        canBack = builder.canBack;
    }

    /**
     * Reads the input field, which exists only after onCreate has run. The field is made visible
     * only in input mode.
     */
    public String getInputString() {
        return et.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when canBack was set. Otherwise the key press is swallowed.
        if (canBack) {
            super.onBackPressed();
        }
    }
    
    public interface OnBtn1Callback {
        void onClick(MsgDialog dialog);
    }

    public interface OnBtn2Callback {
        void onClick(MsgDialog dialog);
    }

    /**
     * Every setter returns the builder for chaining. Unset strings stay null and unset colors stay
     * 0, which initBuilder treats as keeping the layout's value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private CharSequence content;
        private boolean isInputMode;
        private boolean isTipsMode;
        private boolean canBack;
        private int bgColor, btn1Color, btn2Color;
        private String btn1Text, btn2Text;

        private OnBtn1Callback btn1Callback;
        private OnBtn2Callback btn2Callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder inputMode() {
            isInputMode = true;
            return this;
        }

        public Builder tipsMode() {
            isTipsMode = true;
            return this;
        }

        public Builder btn1Color(int btn1Color) {
            this.btn1Color = btn1Color;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder btn2Color(int btn2Color) {
            this.btn2Color = btn2Color;
            return this;
        }

        public Builder btn1Text(String btn1Text) {
            this.btn1Text = btn1Text;
            return this;
        }

        public Builder btn2Text(String btn2Text) {
            this.btn2Text = btn2Text;
            return this;
        }

        public Builder btn1Callback(OnBtn1Callback btn1Callback) {
            this.btn1Callback = btn1Callback;
            return this;
        }

        public Builder btn2Callback(OnBtn2Callback btn2Callback) {
            this.btn2Callback = btn2Callback;
            return this;
        }

        public Builder canBack(boolean canBack){
            this.canBack = canBack;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this builder's values.
         */
        public MsgDialog build() {
            return new MsgDialog(this);
        }
    }
}

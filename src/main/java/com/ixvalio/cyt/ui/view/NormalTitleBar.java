/*
 * Builds the title bar in code. One helper creates three text views and places them at start,
 * center and end, each centered vertically. Back closes the screen through the hosting activity
 * until setOnBackListener replaces that handler. The right-hand action starts hidden and appears
 * only after setRightTitleVisibility(true).
 */
package com.ixvalio.cyt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the screens: a back button, a title and a right-hand text action.
 */
public class NormalTitleBar extends RelativeLayout {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels for the screen density, used as padding on all four sides of
        // each text view.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tvBack = text(context, "返回", ALIGN_PARENT_START, padding);
        tvTitle = text(context, "", CENTER_IN_PARENT, padding);
        tvTitle.setTextSize(18);
        tvRight = text(context, "", ALIGN_PARENT_END, padding);
        tvRight.setVisibility(GONE);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the context is an Activity; in any other context the default back
                // tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * Makes a black, centered, wrap-content text view. It is added to this layout with the given
     * RelativeLayout position rule plus vertical centering, and returned so the caller can keep
     * it.
     */
    private TextView text(Context context, String text, int rule, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setBackVisibility(boolean visible) {
        tvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces the default back handler entirely, so the new listener must close the screen itself
     * if it should.
     */
    public void setOnBackListener(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}

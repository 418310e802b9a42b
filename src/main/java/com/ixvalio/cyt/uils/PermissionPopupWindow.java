package com.ixvalio.cyt.uils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * Bottom strip that tells the user why a permission is asked while the system prompt is up.
 * It only informs; the caller dismisses it when the prompt is answered.
 */
public class PermissionPopupWindow extends PopupWindow {

    public PermissionPopupWindow(Context context, String title, String detail) {
        super(View.inflate(context, R.layout.popup_permission, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(detail);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupWindowBottom);
        setOutsideTouchable(false);
        setFocusable(false);
    }
}

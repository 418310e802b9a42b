/*
 * Two static helpers over the context's display metrics: screen width in pixels, and dp to pixel
 * conversion.
 */
package com.ixvalio.cyt.ui.view.loadingdialog.view;

import android.content.Context;

public class SizeUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to the nearest pixel, so 10dp at density 1.5 gives 15px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

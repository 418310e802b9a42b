package com.ixvalio.cyt.uils;

import android.view.View;
import android.view.Window;

public class StatusbarColorUtils {
    /**
     * Dark status bar icons on a light bar, or light icons on a dark bar.
     */
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

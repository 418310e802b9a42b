/*
 * Static helpers built on one application Context that init stores: resources, this package's
 * version info, the Android id and the clipboard. init must run before getContext, getColor,
 * getString and getDimension2Int, which read the stored context and fail while it is still null;
 * the other helpers take a Context on each call.
 */
package com.ixvalio.cyt.uils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {
    private static Context context;

    public static void init(Context appContext) {
        // Stores the application context rather than the caller's own, so an activity passed in is
        // not held by the static field after it ends.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor(int colorRes) {
        // The two-argument getColor resolves the colour without any theme.
        return context.getResources().getColor(colorRes, null);
    }

    public static String getString(int strRes) {
        return context.getResources().getString(strRes);
    }

    public static int getDimension2Int(int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to miss, so a miss is raised as an
            // unchecked error instead of being passed back to callers.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * The device id: apps may no longer read the IMEI, so the Android id stands for it.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void copy2clipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}

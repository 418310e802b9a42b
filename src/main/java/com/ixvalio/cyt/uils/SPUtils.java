/*
 * Reads and writes typed values in one private preferences file named config, which each call
 * looks up again from the given Context.
 */
package com.ixvalio.cyt.uils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class SPUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        // apply writes to disk in the background, so a read right after sees the new value, but a
        // process killed at once may lose it.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as an empty string, and getSharedIntData reads a missing key as
        // zero.
        return sp(context).getString(key, "");
    }

    public static void setSharedIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return sp(context).getInt(key, 0);
    }
}

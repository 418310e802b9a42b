/*
 * Fills a request's parameter map with the common client fields and adds an MD5 sign over them,
 * reading the token and sign key from UserInfoUtils and device data from AppUtils. setSignMap is
 * the entry point: it puts the common fields first and then computes the sign over the whole map.
 */
package com.ixvalio.cyt.uils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Request signing. sign = lowercase hex MD5 of "k1=v1&k2=v2...&key=" + signKey, over the
 * non-empty fields other than sign, in ascending key order; signKey is the one saved at login.
 */
public class SignUtils {

    /**
     * Puts the common fields every signed request carries.
     */
    public static void setBaseMap(Context context, Map<String, String> map) {
        map.put("accountSecToken", nonNull(UserInfoUtils.getToken()));
        map.put("clientId", "android");
        map.put("clientVersion", nonNull(AppUtils.getAppVersionName(context)));
        map.put("deviceId", AppUtils.getIMEI(context));
        map.put("model", nonNull(Build.MODEL));
        // A random UUID without its dashes gives a 32-character hex nonce, new on each call.
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        map.put("os", "android");
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Puts the common fields and the sign over all fields.
     */
    public static void setSignMap(Context context, Map<String, String> map) {
        setBaseMap(context, map);
        // Must follow setBaseMap, because the sign also covers the timestamp, the nonce and the
        // other common fields.
        map.put("sign", getSignText(map));
    }

    public static String getSignText(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in String natural order, which is case-sensitive (uppercase
        // before lowercase), and leaves the caller's map unchanged.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            // Example: {b=2, a=1, c=""} gives a=1&b=2&key=K, where K is the saved sign key; c is
            // left out because it is empty.
            if ("sign".equals(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append("&key=").append(nonNull(UserInfoUtils.getSignKey()));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0-255 gives exactly two hex digits per byte, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

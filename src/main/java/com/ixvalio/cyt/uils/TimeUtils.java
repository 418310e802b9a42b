/*
 * Turns millisecond epoch timestamps into text such as "yyyy-MM-dd HH:mm:ss". String input is
 * first checked with CalcUtils.isNumeric, and an empty string is returned when that check fails.
 * formatTimeZone moves the instant by the gap between GMT and the device's raw offset before
 * formatting.
 */
package com.ixvalio.cyt.uils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatTimeStamp(String timeStamp) {
        if (!CalcUtils.isNumeric(timeStamp)) {
            return "";
        }
        long timestamp = Long.parseLong(timeStamp);
        // A new formatter is built on every call and formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    public static String formatTimeStamp(long timeStamp, SimpleDateFormat format) {
        if (!CalcUtils.isNumeric(timeStamp + "")) {
            return "";
        }
        return format.format(new Date(timeStamp));
    }

    public static String formatTimeStamp(String timeStamp, SimpleDateFormat format) {
        if (!CalcUtils.isNumeric(timeStamp)) {
            return "";
        }
        long timestamp = Long.parseLong(timeStamp);
        return format.format(new Date(timestamp));
    }

    //格式化时区时间
    public static String formatTimeZone(String timeStamp) {
        // There is no numeric check here, unlike formatTimeStamp, so text that Long.parseLong
        // rejects throws NumberFormatException.
        return formatTimeZone(new Date(Long.parseLong(timeStamp)));
    }

    public static String formatTimeZone(Date targetDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone target = TimeZone.getTimeZone("GMT");
        //获取本地时区
        TimeZone origin = TimeZone.getDefault();
        int targetOffset = target.getRawOffset();
        int originOffset = origin.getRawOffset();

        // Raw offsets ignore daylight saving. With the device at GMT+8, offset is 0 - 28800000 =
        // -28800000, so the instant moves eight hours later before it is formatted in the default
        // zone.
        int offset = targetOffset - originOffset;
        long diffDate = targetDate.getTime() - offset;

        return simpleDateFormat.format(new Date(diffDate));
    }

}

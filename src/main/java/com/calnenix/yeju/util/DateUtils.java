/*
 * Formats second-based timestamps through one helper that builds a fresh SimpleDateFormat for each
 * call, in the China locale and the device's default time zone, and also gives fee text and color.
 */
package com.calnenix.yeju.util;

import com.calnenix.yeju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文本与时间格式化工具，时间单位为秒
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(long seconds) {
        // Seconds become milliseconds for Date, e.g. 60 becomes 60000.
        return format(new Date(seconds * 1000), "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long seconds) {
        return format(new Date(seconds * 1000), "yyyy-MM-dd");
    }

    public static String formatTime(long seconds) {
        return format(new Date(seconds * 1000), "MM-dd HH:mm");
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 费用文本，0为免费
     */
    public static String formatFee(double fee) {
        if (fee <= 0) {
            return "免费";
        }
        // Whole fees drop the decimal part, e.g. 12.0 gives "12元" and 12.5 gives "12.5元".
        return (fee == Math.floor(fee) ? String.valueOf((long) fee) : String.valueOf(fee)) + "元";
    }

    /**
     * 费用颜色资源，免费为绿色
     */
    public static int getFeeColor(double fee) {
        return fee <= 0 ? R.color.text_color_green : R.color.text_color_red;
    }
}

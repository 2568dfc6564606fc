/*
 * Turns a metre value into a short label with one decimal place, switching to kilometres above
 * 1000 m and capping the label at "99+km".
 */
package com.calnenix.yeju.util;

import java.text.DecimalFormat;

/**
 * 距离格式化工具
 */
public class DistanceFormatter {


    /**
     * 单位转换，大于1000米使用千米单位
     *
     * @param meter 距离，单位为米
     */
    public static String formatDistance(double meter) {
        String result;
        // The test is strict, so exactly 1000 stays in metres as "1000.0m", while 1500 becomes
        // "1.5km".
        if (meter > 1000) { // 按公里的单位来显示
            double distance = meter / 1000;
            result = formatNumber(distance);

            // 如果距离大于99千米的话，只显示99+km，以防止占位空间过大
            if (distance > 99) {
                // E.g. 120000 m is 120 km, which is above 99, so the label is "99+km".
                result = "99+km";
            } else {
                result += "km";
            }

        } else { // 按米的单位来显示
            result = formatNumber(meter) + "m";
        }

        return result;
    }

    /**
     * 按照0.0的格式化输出
     */
    public static String formatNumber(double number) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(number);
    }

}

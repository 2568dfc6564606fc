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
        String Distance;
        // Strictly greater, so exactly 1000 shows as "1000.0m", while 1500 gives "1.5km".
        if (meter > 1000) { // 按公里的单位来显示
            double distance = meter / 1000;
            Distance = formatNumber(distance);

            // 如果距离大于99千米的话，只显示99+km，以防止占位空间过大
            if (distance > 99) {
                Distance = "99+km";
            } else {
                Distance += "km";
            }

        } else { // 按米的单位来显示
            Distance = formatNumber(meter) + "m";
        }

        return Distance;
    }

    /**
     * 按照0.0的格式化输出
     */
    public static String formatNumber(double dstring) {
        // One decimal place using the default locale's symbols, so some locales print a comma,
        // e.g. "1,5".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(dstring);
    }

}

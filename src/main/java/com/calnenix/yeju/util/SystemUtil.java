/*
 * Reads the app's version code, the OS release string and the device's ANDROID_ID setting.
 */
package com.calnenix.yeju.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统信息工具
 */
public class SystemUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields version code 0.
            return 0;
        }
    }

    public static String getOsVersion() {
        // The release string is trimmed and URL-encoded, so a space inside it would become "+".
        return DeviceUtil.encode(Build.VERSION.RELEASE);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

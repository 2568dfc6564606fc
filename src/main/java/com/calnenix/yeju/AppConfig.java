/*
 * Holds process-wide static settings: the debug mode, taken from the app's debuggable flag, and a
 * storage path. init chooses the path from the external files dir and falls back to the internal
 * files dir when that is null. Until init runs, cachePath is null and debugMode keeps its default
 * of true.
 */
package com.calnenix.yeju;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * 应用配置类
 *
 */
public class AppConfig {

    public static boolean debugMode = true;
    public static String cachePath;
    public static final String packageName = R.class.getPackage().getName();

    public static void init(Application application) {
        //根据应用是否可调试决定调试模式
        debugMode = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        //初始化外部存储路径，尝试外部的
        File cache = application.getExternalFilesDir(null);
        //因为不一定所有机器都有外部存储，因此如果为null的话采用内部存储路径
        if (cache == null) {
            cache = application.getFilesDir();
            System.out.println("internal dir:" + (cache != null ? cache.getAbsolutePath() : cache));
        }
        setStorageDir(cache);
    }


    public static void setStorageDir(File cache){
        cachePath = cache.getAbsolutePath();
        System.out.println("path dir:"+cachePath);
    }
}

/*
 * Offers tag-and-message logging entry points for debug, verbose, warn, info and error, so callers
 * can keep log calls while nothing is written anywhere.
 */
package com.calnenix.yeju.util;

/**
 * 日志输出已关闭，所有方法不输出并返回0
 */
public final class AppLog {
    
    public static int debug(String tag, String message) {
        return 0;
    }
    
    public static int verbose(String tag, String message) {
        return 0;
    }
    
    public static int warn(String tag, String message) {
        return 0;
    }
    
    public static int info(String tag, String message) {
        return 0;
    }
    
    public static int error(String tag, String message, Throwable ex) {
        return 0;
    }
}

/*
 * Static error-logging entry point, called by ImageScanTask when its query fails.
 */
package com.calnenix.imagechooser.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class ErrorLogger {

    @SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    // Errors are currently not reported anywhere.
    public static void logError(Throwable ex) {
    }

}

/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.calnenix.imagechooser.util;

import android.os.Environment;

public class StorageUtils {

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}

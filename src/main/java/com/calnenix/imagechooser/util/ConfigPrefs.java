/*
 * Lazily created, process-wide holder of the private "ic_config" SharedPreferences, built with
 * double-checked locking. Reads return an empty string for absent keys.
 */
package com.calnenix.imagechooser.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

	private static String prefsName = "ic_config";
	public static String selectedImagesKey = "c_selected_images";

	private static ConfigPrefs instance = null;
	private static Object lock = new Object();

	private Context appContext = null;

	protected SharedPreferences prefs = null;
	protected SharedPreferences.Editor editor = null;

	private ConfigPrefs(Context context) {
		appContext = context;
		prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static ConfigPrefs getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					// Stores the application context, so no activity is held. Later calls ignore
					// their context argument.
					instance = new ConfigPrefs(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public String getString(String jsonKey) {
		// An absent key gives "", which callers treat as nothing saved.
		return prefs.getString(jsonKey, "");
	}
}

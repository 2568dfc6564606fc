/*
 * Holds the login session string and an encoded phone number in a private SharedPreferences file,
 * and caches the session in memory so repeated reads skip the preference lookup.
 */
package com.calnenix.yeju.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnenix.yeju.util.DeviceUtil;

public class SessionManager {

	// singleton
	private static SessionManager instance;
	private static final String KEY_SESSION = "Session";
	private static final String KEY_PHONE = "KEY_PHONE";
	// preference
	private static SharedPreferences prefs;
	private String session;

	private SessionManager(Context context) {
		prefs = context.getSharedPreferences(KEY_SESSION, Context.MODE_PRIVATE);
	}

	/**
	 * 在同步锁内获取单例
	 */
	public static SessionManager getInstance(Context context) {
		synchronized (SessionManager.class) {
			if (instance == null) {
				synchronized (SessionManager.class) {
					// The application context is used, so the singleton keeps no reference to the
					// caller's context.
					instance = new SessionManager(
							context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	public String getSession() {
		// An empty cache reloads from preferences; the result stays null if nothing was ever
		// stored.
		if (TextUtils.isEmpty(session)) {
			session = prefs.getString(KEY_SESSION, null);
		}

		return session;
	}

	public void setSession(String value) {
		// Empty values and the value already cached are ignored, so removing the session must go
		// through clearSession.
		if (TextUtils.isEmpty(value) || value.equals(session))
			return;
		session = value;
		prefs.edit().putString(KEY_SESSION, value).apply();
	}

	public void clearSession() {
		session = null;
		prefs.edit().remove(KEY_SESSION).apply();
	}

	public void savePhone(String phone) {
		// The value is passed through DeviceUtil.encode before storing.
		phone = DeviceUtil.encode(phone);
		prefs.edit().putString(KEY_PHONE, phone).apply();
	}

	public String getPhone() {
		// Returns the value exactly as savePhone stored it, with no reverse step here, or an empty
		// string when nothing was saved.
		return prefs.getString(KEY_PHONE, "");
	}
}

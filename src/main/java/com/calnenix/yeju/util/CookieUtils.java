/*
 * Sets the PHPSESSID cookie for ApiClient.host in the WebView cookie store and syncs it; clearing
 * writes an empty value rather than removing the cookie.
 */
package com.calnenix.yeju.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.calnenix.yeju.api.ApiClient;

public class CookieUtils {

	/**
	 * 清除Session中的Cookie
	 */
	public static void clearSessionCookie(Context context) {
		setSessionCookie(context, "");
	}

	/**
	 * 设置Cookie中的Session
	 */
	public static void setSessionCookie(Context context, String sessionString) {
		CookieSyncManager.createInstance(context.getApplicationContext());

		CookieManager cookieManager = CookieManager.getInstance();
		// E.g. "abc" gives "PHPSESSID=abc", and clearSessionCookie gives "PHPSESSID=".
		String session = String.format("%s=%s", "PHPSESSID", sessionString);
		cookieManager.setCookie(ApiClient.host, session);

		CookieSyncManager.getInstance().sync();
	}
}

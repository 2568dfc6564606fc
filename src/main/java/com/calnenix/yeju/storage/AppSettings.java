/*
 * Stores app-wide settings in a private SharedPreferences file: the last located latitude,
 * longitude and area, and per-phone info-complete flags, plus a City object cached through
 * FileCache. init must run first, since the constructor is the only place that assigns the static
 * prefs and points FileCache.cacheDir at the app's data directory.
 */
package com.calnenix.yeju.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnenix.yeju.model.City;
import com.calnenix.yeju.util.FileCache;

public final class AppSettings {

	private Context context;

	// 键
	private static final String APPSETTINGS_FILENAME = "Settings.sp";
	private static final String CITY_FILENAME = "City.cache";
	private static final String LOCATION_LATITUDE = "LOCATION_LATITUDE";
	private static final String LOCATION_LONGTITUDE = "LOCATION_LONGTITUDE";
	private static final String LOCATION_LASTAREA = "LOCATION_LASTAREA";
	private static final String HAS_COMPELET_INFO_KEY = "_has_compelet_info";

	// singleton
	private static AppSettings instance;
	private static SharedPreferences prefs;

	private AppSettings(Context c) {
		context = c;
		FileCache.cacheDir = c.getApplicationInfo().dataDir;
		prefs = context
				.getSharedPreferences(APPSETTINGS_FILENAME, Context.MODE_PRIVATE);
	}

	/**
	 * 初始化实例
	 */
	public static void init(Context context) {
		// A new instance is built only when none exists or the current one has no context.
		if (instance == null || instance.context == null) {
			reset(context);
			instance = new AppSettings(context);
		}
	}

	/**
	 * 重置实例与SharedPreference
	 */
	private static void reset(Context context) {
		if (instance != null) {
			instance = null;
			instance.context = null;
			prefs = null;
		}
	}

	/**
	 * 获取实例对象
	 */
	public static AppSettings getInstance() {
		return instance;
	}

	// 位置
	/**
	 * 保存定位纬度
	 */
	public static void setLatitude(double latitude) {
		// Stored as String.valueOf text, e.g. 22.5 becomes "22.5", which getLatitude parses back.
		prefs.edit().putString(LOCATION_LATITUDE, String.valueOf(latitude)).apply();
	}

	/**
	 * 保存定位经度
	 */
	public static void setLongitude(double longtitude) {
		prefs.edit().putString(LOCATION_LONGTITUDE, String.valueOf(longtitude))
				.apply();
	}

	/**
	 * 保存定位到的城市
	 */
	public static void setLastArea(String area) {
		prefs.edit().putString(LOCATION_LASTAREA, area).apply();
	}

	/**
	 * 获取纬度
	 */
	public static double getLatitude() {
		// With nothing saved, the default "1" parses to 1.0; getLongitude behaves the same.
		return Double.parseDouble(prefs.getString(LOCATION_LATITUDE, "1"));
	}

	/**
	 * 获取经度
	 */
	public static double getLongitude() {
		return Double.parseDouble(prefs.getString(LOCATION_LONGTITUDE, "1"));
	}

	/**
	 * 获取上次定位到的城市
	 */
	public static String getLastArea() {
		return prefs.getString(LOCATION_LASTAREA, "广东省广州市");
	}

	// City

	/**
	 * 缓存城市实例化对象
	 */
	public static void saveCity(City city) {
		FileCache.save(CITY_FILENAME, city);
	}

	/**
	 * 获取缓存的城市实例化对象
	 */
	public static City getCity() {
		// Null when the cache file is missing or cannot be read.
		return (City) FileCache.load(CITY_FILENAME);
	}

	public void setFirstRunning(boolean isFirst) {
		prefs.edit().putBoolean("FirstRunning", isFirst).apply();
	}

	/**
	 * 设置用户信息是否完整
	 */
	public void setInfoComplete(String phone, boolean isComplete) {
		// The flag is keyed per phone, e.g. "123" gives "123_has_compelet_info"; a null phone
		// yields "null_has_compelet_info".
		String key = phone + HAS_COMPELET_INFO_KEY;
		// commit writes synchronously, unlike the apply calls elsewhere.
		prefs.edit().putBoolean(key, isComplete).commit();
	}

	/**
	 * 根据手机号获取用户信息是否完整
	 */
	public boolean isInfoComplete(String phone) {
		String key = phone + HAS_COMPELET_INFO_KEY;
		return prefs.getBoolean(key, false);
	}
}

/*
 * Registers JPush tags for the user and the cached city, and clears the alias.
 */
package com.calnenix.yeju.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.yeju.model.City;
import com.calnenix.yeju.storage.AppSettings;

import java.util.HashSet;
import java.util.Set;

public class PushTags {

    /**
     * 返回当前城市代号
     */
    private static String getCityTag() {
        City city = AppSettings.getCity();
        // E.g. a cached City with id 5 gives "city_5"; with no cached City the tag is an empty
        // string.
        return city != null ? "city_" + city.id : "";
    }

    /**
     * 清空Alias
     */
    public static void clearAlias(Context context) {
        JPushInterface.setAliasAndTags(context, "", new HashSet<String>(), new ClearAliasCallback());
    }

    /**
     * 设置Tags
     */
    public static void setTags(Context context, String myId) {
        Set<String> set = new HashSet<String>();
        // The HashSet drops duplicates, so equal id and city tags register once.
        set.add(myId);
        set.add(getCityTag());
        JPushInterface.setTags(context, set, new TagsCallback());
    }
}

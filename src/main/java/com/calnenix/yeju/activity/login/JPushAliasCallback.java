/*
 * Logs under the "JPush" tag the alias and the result code that the push library reports back
 * after an alias is set; the tags it passes are ignored.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.util.AppLog;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Logs the result of setting the push alias after login.
 */
class JPushAliasCallback implements TagAliasCallback {

    final LoginActivity activity;

    JPushAliasCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        AppLog.debug("JPush", "set alias " + alias + " result: " + code);
    }
}

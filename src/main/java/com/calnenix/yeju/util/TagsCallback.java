/*
 * Receives the result of a JPush tag or alias request and only passes its code, alias and tags to
 * AppLog.debug.
 */
package com.calnenix.yeju.util;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * JPush设置结果，仅记录日志
 */
class TagsCallback implements TagAliasCallback {

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        AppLog.debug("TagsCallback", "code=" + code + " alias=" + alias + " tags=" + tags);
    }
}

/*
 * Holds one friend for the list, with the nickname's pinyin computed once at construction and
 * upper-cased; that pinyin feeds both the group letter and the search key.
 */
package com.calnenix.yeju.model;

import com.calnenix.yeju.util.PinyinConverter;

import java.util.Locale;

/**
 * 好友列表条目，按昵称拼音首字母分组
 */
public class Friend implements FilterKeyProvider {

    private final String userId;
    private final String nickname;
    private final String portrait;
    private final String pinyin;
    private boolean selected;

    public Friend(String userId, String nickname, String portrait) {
        this.userId = userId;
        this.nickname = nickname == null ? "" : nickname;
        this.portrait = portrait == null ? "" : portrait;
        String py = PinyinConverter.getInstance().toPinyin(this.nickname, "");
        // A null nickname or null converter output becomes an empty string, so getSearchKey and
        // getFilterKey never see null.
        this.pinyin = py == null ? "" : py.toUpperCase(Locale.US);
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * 拼音首字母，非字母为'#'
     */
    public char getSearchKey() {
        // E.g. pinyin "ANN" gives 'A'; an empty pinyin or one starting with a digit gives '#'.
        char c = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    @Override
    public String getFilterKey() {
        // Joining both lets a search match either the written name or its pinyin; ListFilter
        // lower-cases the key before comparing.
        return nickname + pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.calnenix.yeju.activity.pub;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the header's right button into "搜索" while there is text, and back into "取消" when the
 * box is empty.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchPubActivity activity;

    SearchTextWatcher(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0) {
            activity.showRightButton("取消", new SearchWatcherBackListener(this));
        } else {
            activity.showRightButton("搜索", new SearchHistoryTextClickListener(this, s.toString().trim()));
        }
    }
}

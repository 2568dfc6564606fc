/*
 * Searches for a text captured at construction. It reaches SearchPubActivity through the watcher
 * and adds the text to history first.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class SearchHistoryTextClickListener implements View.OnClickListener {

    final SearchTextWatcher watcher;
    final CharSequence text;

    SearchHistoryTextClickListener(SearchTextWatcher watcher, CharSequence text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        watcher.activity.addHistoryAndSearch(text.toString());
    }
}

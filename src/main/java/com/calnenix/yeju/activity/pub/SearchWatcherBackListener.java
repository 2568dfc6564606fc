/*
 * Closes SearchPubActivity through the watcher's activity field, so it needs only the watcher.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class SearchWatcherBackListener implements View.OnClickListener {

    final SearchTextWatcher watcher;

    SearchWatcherBackListener(SearchTextWatcher searchTextWatcher) {
        watcher = searchTextWatcher;
    }

    @Override
    public void onClick(View v) {
        watcher.activity.finish();
    }
}

/*
 * Reruns a search for a tapped history row, reading the row text from the adapter. Unlike
 * addHistoryAndSearch, it neither saves nor reorders history.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchPubActivity activity;

    SearchHistoryItemClickListener(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String inputText = (String) parent.getAdapter().getItem(position);
        activity.openSearchContent(inputText, null);
    }
}

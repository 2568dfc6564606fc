/*
 * Submits the input box text as a search when the search key goes down.
 */
package com.calnenix.yeju.activity.pub;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final SearchPubActivity activity;

    SearchKeyListener(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                String inputText = activity.inputBox.getText().toString();
                activity.addHistoryAndSearch(inputText);
            }
        }
        // Returning false leaves the key event unconsumed, so default handling and other handlers
        // still receive it, including the key-up.
        return false;
    }
}

/*
 * Re-filters the friend adapter with the search box's whole text after each edit; the two earlier
 * text hooks do nothing.
 */
package com.calnenix.yeju.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the text of the search box.
 */
class FriendSearchWatcher implements TextWatcher {

    final FriendChoiceFragment fragment;

    FriendSearchWatcher(FriendChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filter.filter runs asynchronously and drops requests that haven't run yet, so quick
        // typing filters only the latest text.
        fragment.adapter.getFilter().filter(s);
    }
}

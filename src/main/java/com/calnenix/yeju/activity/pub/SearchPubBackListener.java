/*
 * Closes SearchPubActivity; it is bound to the cancel view beside the input box.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class SearchPubBackListener implements View.OnClickListener {

    final SearchPubActivity activity;

    SearchPubBackListener(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

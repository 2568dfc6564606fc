/*
 * Starts the Intent matched to the current page when the button is clicked. It skips pages past
 * the end of the Intent list and Intents that no activity can handle.
 */
package com.calnenix.android.imageviewer.activity;

import android.content.Intent;
import android.view.View;

class IntentClickListener implements View.OnClickListener {

    final ImageViewerActivity activity;

    IntentClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 当前页可能没有对应的 Intent
        if (activity.currentIndex >= activity.intents.size()) {
            return;
        }
        Intent intent = activity.intents.get(activity.currentIndex);
        if (activity.canHandleIntent(intent)) {
            activity.startActivity(intent);
        }
    }
}

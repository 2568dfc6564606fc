/*
 * Opens PubDetailActivity's image viewer at the tapped position. The adapter position is passed on
 * unchanged, and the row view and id are ignored.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AdapterView;

class PubItemClickListener implements AdapterView.OnItemClickListener {
    final PubDetailActivity activity;

    PubItemClickListener(PubDetailActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openImageViewer(position);
    }
}

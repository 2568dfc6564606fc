/*
 * Opens the party detail for a tapped hot-activity row, using the row position directly as an
 * index into SearchPubActivity.hotActivities.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AdapterView;

class HotActivityItemClickListener implements AdapterView.OnItemClickListener {

    final SearchPubActivity activity;

    HotActivityItemClickListener(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPartyDetail(position);
    }
}

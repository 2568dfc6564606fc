/*
 * Opens the detail of the tapped activity in UserApplyActivity.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class UserApplyItemClickListener implements AdapterView.OnItemClickListener {

    final UserApplyActivity activity;

    UserApplyItemClickListener(UserApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.activities != null) {
            // The position is one ahead of the list index, so position 1 opens the first activity.
            activity.openDetail(activity.activities.get(position - 1));
        }
    }
}

/*
 * Opens the image viewer at the tapped position in UserInfoActivity, passing the position
 * unchanged, unlike UserApplyItemClickListener, which subtracts one.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {

    final UserInfoActivity activity;

    UserInfoItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openImageViewer(position);
    }
}

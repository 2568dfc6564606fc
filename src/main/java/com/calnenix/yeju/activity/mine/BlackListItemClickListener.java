/*
 * Opens the profile of the blacklisted user tapped in BlackListActivity's list.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.User;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {

    final BlackListActivity activity;

    BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position and must be a User, or the cast
        // throws a ClassCastException.
        User user = (User) parent.getAdapter().getItem(position);
        activity.openUserInfo(user);
    }
}

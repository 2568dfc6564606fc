/*
 * Opens a participant's profile from the party user list, taking the User from the adapter row.
 * Taps are ignored once the party is marked ended.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.User;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final PartyDetailActivity activity;

    UserItemClickListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.isEnded) {
            User user = (User) parent.getAdapter().getItem(position);
            activity.openUserInfo(user);
        }
    }
}

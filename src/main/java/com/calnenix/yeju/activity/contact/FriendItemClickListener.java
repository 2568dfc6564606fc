/*
 * Item click handler for NewFriendsActivity's list: it takes the User at the clicked position from
 * the list's adapter and opens that user's info screen. The adapter's items must be User objects,
 * or the cast fails.
 */
package com.calnenix.yeju.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.User;

class FriendItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewFriendsActivity activity;

    FriendItemClickListener(NewFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        User user = (User)parent.getAdapter().getItem(position);
        activity.openUserInfo(user);
    }
}

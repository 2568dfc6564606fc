/*
 * Forwards any click on the view it is attached to to the owning header's openNewFriends,
 * whichever view was tapped.
 */
package com.calnenix.yeju.component;

import android.view.View;

class NewFriendsClickListener implements View.OnClickListener{
    final FriendsExpandHeaderView owner;
    NewFriendsClickListener(FriendsExpandHeaderView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.openNewFriends();
    }
}

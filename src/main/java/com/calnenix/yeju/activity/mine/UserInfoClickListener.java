/*
 * Routes clicks on UserInfoActivity by view identity to the matching activity method: the apply
 * page, calling the user, adding a friend, the popup menu given the clicked icon, or chat.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.infoLayout) {
            activity.openApplyPage();
        } else if (v == activity.phoneLayout) {
            activity.callUser();
        } else if (v == activity.addFriendLayout) {
            // The add-friend row and the add button both trigger the same addFriend call.
            activity.addFriend();
        } else if (v == activity.moreImage) {
            activity.showPopupMenu(v);
        } else if (v == activity.chatLayout) {
            activity.startChat();
        } else if (v == activity.addButton) {
            activity.addFriend();
        }
    }
}

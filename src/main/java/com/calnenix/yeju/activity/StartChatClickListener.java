package com.calnenix.yeju.activity;

import android.content.Intent;
import android.view.View;

import com.calnenix.yeju.activity.contact.FriendListActivity;

/**
 * The messages tab's header action: opens the friend picker to start a chat.
 */
class StartChatClickListener implements View.OnClickListener {

    final MainActivity activity;

    StartChatClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FriendListActivity.class));
    }
}

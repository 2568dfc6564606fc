package com.calnenix.yeju.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.User;

class FriendItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewFriendsActivity activity;

    FriendItemClickListener(NewFriendsActivity newfriendsactivity)
    {
        activity = newfriendsactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The User is read from the AdapterView's own adapter, so it always matches the adapter
        // the list currently holds.
        User user = (User)adapterview.getAdapter().getItem(i);
        activity.openUserInfo(user);
    }
}

/*
 * Single click handler for NewFriendsActivity's four action views: add phone, WeChat invite, QQ
 * invite and keyword search. It matches the clicked view by reference against the activity's
 * fields and ignores any other view.
 */
package com.calnenix.yeju.activity.contact;

import android.view.View;

class NewFriendsClickListener implements android.view.View.OnClickListener {
    final NewFriendsActivity activity;

    NewFriendsClickListener(NewFriendsActivity newfriendsactivity)
    {
        activity = newfriendsactivity;
    }

    @Override
    public void onClick(View v)
    {
        if (v == activity.addPhoneButton)
        {
            activity.openAddPhone();
            return;
        }
        if (v == activity.addWechatButton)
        {
            activity.shareToWeixin();
            return;
        }
        if (v == activity.addQqButton)
        {
            activity.shareToQq();
            return;
        }
        if (v == activity.searchButton)
        {
            activity.searchFriend();
            return;
        } else
        {
            return;
        }
    }
}

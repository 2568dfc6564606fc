/*
 * Plain FragmentActivity, not a BaseActivity, so it has no shared header frame. It shows
 * activity_friend_list and sets the window title.
 */
package com.calnenix.yeju.activity.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calnenix.yeju.R;

public class FriendListActivity extends FragmentActivity {

    public FriendListActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_friend_list);
        this.setTitle("发起聊天");
    }
}

/*
 * Reads the total unread message count from the RongIM client and shows it in MainActivity's
 * message badge.
 */
package com.calnenix.yeju.activity;

import android.view.View;

import io.rong.imkit.RongIM;

class UnreadCountRecheck implements Runnable {
    final MainActivity activity;

    UnreadCountRecheck(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int count = RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
        // A count of zero or less hides the badge with INVISIBLE, which keeps its layout space. A
        // count of 3, for example, shows the badge with the text "3".
        if (count <= 0)
        {
            activity.msgCountView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.msgCountView.setVisibility(View.VISIBLE);
            activity.msgCountView.setText(String.valueOf(count));
        }
    }

}

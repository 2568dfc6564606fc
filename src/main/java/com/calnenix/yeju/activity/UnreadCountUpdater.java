package com.calnenix.yeju.activity;

import android.view.View;

import io.rong.imkit.RongIM;

class UnreadCountUpdater implements Runnable {
    final MainActivity activity;

    UnreadCountUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RongIM rongIM = RongIM.getInstance();
        if (rongIM != null && rongIM.getRongIMClient() != null) {
            int count = rongIM.getRongIMClient()
                    .getTotalUnreadCount();
            if (count <= 0) {
                activity.msgCountView.setVisibility(View.INVISIBLE);
                return;
            }
            activity.msgCountView.setVisibility(View.VISIBLE);
            activity.msgCountView.setText(String.valueOf(count));
            activity.scheduleUnreadRefresh();
        }
    }
}

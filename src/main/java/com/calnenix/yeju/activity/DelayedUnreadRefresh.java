package com.calnenix.yeju.activity;

/**
 * Checks the unread count once more, a while after a positive count was shown.
 */
class DelayedUnreadRefresh implements Runnable {
    final MainActivity activity;

    DelayedUnreadRefresh(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UnreadCountRecheck(activity));
    }
}

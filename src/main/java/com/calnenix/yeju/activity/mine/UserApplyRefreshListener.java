package com.calnenix.yeju.activity.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserApplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UserApplyActivity activity;

    UserApplyRefreshListener(UserApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1.
        activity.loadActivities(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page only while page is below pageCount, the total page count,
        // and a list already exists.
        if (activity.page < activity.pageCount && activity.activities != null) {
            activity.loadActivities(activity.page + 1);
        }
    }
}

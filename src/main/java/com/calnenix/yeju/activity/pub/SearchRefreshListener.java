package com.calnenix.yeju.activity.pub;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchContentActivity activity;

    SearchRefreshListener(SearchContentActivity context) {
        this.activity = context;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Searches again from the first page.
        activity.currentPage = 1;
        activity.searchActivities(activity.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // activity.pageCount is set by SearchCallback. The page advances only
        // while pages remain and a list exists.
        if (activity.currentPage < activity.pageCount && activity.activities != null) {
            activity.currentPage++;
        }
    }
}

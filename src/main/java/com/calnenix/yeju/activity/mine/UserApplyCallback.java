/*
 * Receives one page of the user's activities for UserApplyActivity and keeps the list, the page
 * counters and the pull-to-refresh mode in step. Page 1 replaces the list and later pages extend
 * it. pageCount is recomputed from the reply's totals each time, and the list allows pulling up
 * only while pages remain.
 */
package com.calnenix.yeju.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.util.MathUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserApplyCallback implements Callback<RequestListResult<Activity>> {

    final UserApplyActivity activity;

    UserApplyCallback(UserApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestListResult<Activity> result, Response response) {
        activity.hideLoading();
        if (!activity.handleListResult(result)) {
            if (result != null) {
                // Page 1 of the reply replaces the list and rebinds the adapter. Later pages append
                // to the existing list.
                if (result.page == 1) {
                    activity.activities = result.data;
                    activity.adapter.setData(activity, activity.activities);
                } else if (result.page > 1 && activity.activities != null) {
                    activity.activities.addAll(result.data);
                    activity.page += 1;
                }
                // page is set from the reply whichever branch ran above, so it holds the number of
                // the page just received.
                activity.page = result.page;
                activity.pageCount = MathUtils.divideCeil(result.totalCount, result.pageSize);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
            }
            // An empty adapter shows the no-data layout and leaves the mode as it was; this check
            // runs even when result is null.
            if (activity.adapter.getCount() == 0) {
                activity.showNoDataLayout();
            } else {
                // For example, page 3 of 3 allows only pull-down, while page 1 of 3 enables both
                // directions so a pull-up can fetch page 2.
                if (activity.page >= activity.pageCount) {
                    activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            // The refresh indicator is stopped here as well, so it also ends when result was null.
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

/*
 * Applies search replies to SearchContentActivity's list. Page 1 replaces the stored list and
 * rebinds the adapter, while a later page appends to the existing list. The current page and the
 * page count are then taken from the reply, and they decide whether pulling up can load more.
 */
package com.calnenix.yeju.activity.pub;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.util.MathUtils;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchCallback implements Callback {
    final SearchContentActivity activity;

    SearchCallback(SearchContentActivity context) {
        this.activity = context;
    }

    public void handleListResult(RequestListResult<Activity> result, Response response) {
        activity.hideLoading();
        if (!activity.handleListResult(result)) {
            if (result.data != null) {
                // A later page is appended only when a list already exists to add it to.
                if (activity.currentPage == 1) {
                    activity.activities = result.data;
                    activity.adapter.setData(activity, activity.activities);
                } else if (activity.currentPage > 1 && activity.activities != null) {
                    activity.activities.addAll(result.data);
                }
                // The server's page number replaces the local counter, so the two stay in step
                // even if they drifted apart.
                activity.currentPage = result.page;
                // A page count: for example, totalCount 45 with pageSize
                // 20 gives 3 pages.
                activity.pageCount = MathUtils.divideCeil(result.totalCount, result.pageSize);

                activity.resultList.onRefreshComplete();
                activity.adapter.notifyDataSetChanged();
            } else {
                // When a reply has no data, the list is cleared so that the empty check below
                // shows the no-data message.
                activity.activities = null;
                activity.adapter.setData(activity, activity.activities);
                activity.adapter.notifyDataSetChanged();
            }

            // Pull mode follows the paging. With 3 of 3 pages loaded only pull-down remains, while
            // at page 2 of 3 both directions stay on. An empty adapter shows the message and
            // leaves the mode as it was.
            if (activity.adapter.getCount() == 0) {
                activity.showNoData("没有找到相关活动");
            } else if (activity.currentPage >= activity.pageCount) {
                activity.resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                activity.resultList.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // The no-data branch never calls onRefreshComplete, so this ends a pending refresh
            // there as well.
            if (activity.resultList.isRefreshing()) {
                activity.resultList.onRefreshComplete();
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        ToastUtil.show(activity, retrofitError.getMessage());
    }

    @Override
    public void success(Object o, Response response) {
        handleListResult((RequestListResult<Activity>) o, response);
    }
}

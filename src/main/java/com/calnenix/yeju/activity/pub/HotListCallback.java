/*
 * Fills SearchPubActivity's hot activities and hot stores from one response. Each part is handled
 * on its own, so one section can be shown while the other is hidden.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.HotList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HotListCallback implements Callback {

    final SearchPubActivity activity;

    HotListCallback(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<HotList>) o, response);
    }

    void handleResult(RequestResult<HotList> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            // When data itself is null nothing changes, and both sections keep their current
            // contents and visibility.
            if (result.data != null) {
                HotList hotList = result.data;
                // A null list hides its label and its list instead of refreshing. For example,
                // null stores with activities present leave only the hot-activity section visible.
                if (hotList.activitys != null) {
                    activity.hotActivities = hotList.activitys;
                    activity.refreshHotActivities();
                } else {
                    activity.hotActivityLabel.setVisibility(View.GONE);
                    activity.hotActivityList.setVisibility(View.GONE);
                }
                if (hotList.stores != null) {
                    activity.hotStores = hotList.stores;
                    activity.refreshHotStores();
                } else {
                    activity.hotTypeLabel.setVisibility(View.GONE);
                    activity.hotStoreList.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Fills BlackListActivity's list from the blacklist request. A failure hides the spinner and shows
 * the network error. On success, a true return from handleListResult replaces the list with the
 * empty view. Otherwise, non-null data replaces the activity's users field and is handed to the
 * adapter, which is then redrawn.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlackListLoadCallback implements Callback<RequestListResult<User>> {

    final BlackListActivity activity;

    BlackListLoadCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    @Override
    public void success(RequestListResult<User> userRequestListResult, Response response) {
        activity.hideLoading();
        if (activity.handleListResult(userRequestListResult)) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            // With null data the list keeps whatever it already showed.
            if (userRequestListResult.data != null) {
                activity.users = userRequestListResult.data;
                activity.adapter.setData(activity, activity.users);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}

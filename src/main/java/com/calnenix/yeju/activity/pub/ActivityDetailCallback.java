/*
 * Handles the party detail response for PartyDetailActivity. On failure it hides the loading
 * display and reports the network error. On success it stores the detail, binds it to the screen
 * and sets the header rating. It then starts loading users and comments.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Activity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ActivityDetailCallback implements Callback {

    final PartyDetailActivity activity;

    ActivityDetailCallback(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        // The raw Callback hands over an Object, so the body is cast here; a body of another type
        // throws ClassCastException.
        handleResult((RequestResult<Activity>) o, response);
    }

    void handleResult(RequestResult<Activity> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            if (result.data != null) {
                //基本信息成功获取
                activity.activity = result.data;

                activity.bindActivity(activity.activity);
                // activity.activity is assigned before this line because the rating reads its
                // user, which must be non-null.
                activity.detailHeader.setRating(activity.activity.user.unit, activity.activity.user.quantity);
                activity.buildShareText(result.data);

                activity.loadUsersAndComments();


            }
        }
    }
}

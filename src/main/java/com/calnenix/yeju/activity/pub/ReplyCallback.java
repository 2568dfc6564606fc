/*
 * Handles the reply response on the party detail screen. The reply tab is hidden whatever the
 * result; only a successful reply shows a toast and reloads participants and comments.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReplyCallback implements Callback {

    final PartyDetailActivity activity;

    ReplyCallback(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<?>) o, response);
    }

    void handleResult(RequestResult<?> result, Response response) {
        activity.hideLoading();
        // When handleResult returns true the tab is still hidden, so a rejected reply also closes
        // the input.
        if (activity.handleResult(result)) {
            activity.updateTabVisibility(false);
        } else {
            ToastUtil.show(activity, "回复成功");
            activity.updateTabVisibility(false);

            activity.loadUsersAndComments();
            // The adapter is notified right after the reload call, redrawing with whatever user
            // data it holds at that moment.
            activity.userAdapter.notifyDataSetChanged();

        }

    }
}

/*
 * Handles the server reply to a friend request sent from SearchUserActivity. If handleResult does
 * not consume the reply, the requested user's isRequest flag becomes 1 and the search adapter
 * redraws. A network failure goes to showNetworkError.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.holder.UserHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FriendRequestCallback implements Callback {
    final SearchUserActivity activity;
    final UserHolder request;

    FriendRequestCallback(SearchUserActivity activity, UserHolder request) {
        this.activity = activity;
        this.request = request;
    }

    public void handleRequestResult(RequestResult<?> result, Response response) {
        // On a true return from handleResult the isRequest flag keeps its old value.
        if(!this.activity.handleResult(result)) {
            this.request.user.isRequest = 1;
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.showNetworkError(error);
    }

    @Override
    public void success(Object result, Response response) {
        this.handleRequestResult((RequestResult) result, response);
    }
}

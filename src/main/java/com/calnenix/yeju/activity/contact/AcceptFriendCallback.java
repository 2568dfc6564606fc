/*
 * Handles the server reply to accepting a friend request in NewFriendsActivity. A network failure
 * goes to showNetworkError. A reply that handleResult does not consume shows the accepted toast,
 * sets the given User's state to 1 and redraws friendAdapter.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AcceptFriendCallback implements Callback {
    final NewFriendsActivity activity;
    final User user;

    AcceptFriendCallback(NewFriendsActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void handleAccepted(RequestResult<?> result, Response response) {
        // A true return from handleResult ends the method here, so the user's state and the list
        // stay unchanged.
        if (this.activity.handleResult(result)) return;
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.accepted));
        this.user.state = 1;
        this.activity.friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.showNetworkError(error);
    }

    @Override
    public void success(Object result, Response response) {
        this.handleAccepted((RequestResult) result, response);
    }
}

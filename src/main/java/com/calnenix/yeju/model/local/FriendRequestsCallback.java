/*
 * Wraps the caller's callback for the friend-request list that UserDao fetches from the server. It
 * forwards the list result and any Retrofit error as received, with no caching or local writes.
 */
package com.calnenix.yeju.model.local;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FriendRequestsCallback implements Callback<RequestListResult<User>> {

    final UserDao userDao;
    final Callback<RequestListResult<User>> callback;

    FriendRequestsCallback(UserDao userDao, Callback<RequestListResult<User>> callback) {
        this.userDao = userDao;
        this.callback = callback;
    }

    @Override
    public void success(RequestListResult<User> result, Response response) {
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}

/*
 * Wraps the caller's callback for an add-friend request sent by UserDao. The server result and any
 * Retrofit error are passed straight through to it, and no local state changes on either path.
 */
package com.calnenix.yeju.model.local;

import com.calnenix.yeju.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AddFriendCallback implements Callback<RequestResult<?>> {

    final UserDao userDao;
    final Callback<RequestResult<?>> callback;

    AddFriendCallback(UserDao userDao, Callback<RequestResult<?>> callback) {
        this.userDao = userDao;
        this.callback = callback;
    }

    @Override
    public void success(RequestResult<?> result, Response response) {
        // Every code reaches the caller, which tells success from a refusal by the code.
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}

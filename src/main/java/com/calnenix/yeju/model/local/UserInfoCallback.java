/*
 * Receives the server's reply to a user-info fetch started by RongUserInfoCache. Any returned user
 * is stored through saveUser, which fills both the map and the user table. An error is shown as a
 * toast using the cache's context.
 */
package com.calnenix.yeju.model.local;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback<RequestResult<User>> {

    final RongUserInfoCache cache;

    UserInfoCallback(RongUserInfoCache cache) {
        this.cache = cache;
    }

    @Override
    public void success(RequestResult<User> result, Response response) {

        if (result != null && result.data != null) {
            cache.saveUser(result.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        ToastUtil.show(cache.context, error.getMessage());
    }
}

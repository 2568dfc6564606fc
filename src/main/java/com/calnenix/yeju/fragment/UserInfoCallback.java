/*
 * Retrofit callback that loads the current user for MineFragment. If the hosting activity handles
 * the result, nothing more happens. Otherwise non-null user data is saved as the current user in
 * the local store, kept on the fragment and displayed. Failures go to showError.
 */
package com.calnenix.yeju.fragment;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback {

    final MineFragment owner;

    UserInfoCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void success(Object o, Response response) {

        // The untyped Callback hands over an Object, which is cast here to the expected result
        // type.
        handleUserResult((RequestResult<User>) o, response);
    }

    public void handleUserResult(RequestResult<User> result, Response response) {
        if (owner.handleResult(result)) {
            return;
        }

        // Null data leaves the fragment's user and screen unchanged.
        if (result.data != null) {
            User user = result.data;

            UserDao.getInstance(owner.getActivity()).saveCurrentUser(user);
            owner.user = user;

            owner.showUser(user);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.showError(error);
    }
}

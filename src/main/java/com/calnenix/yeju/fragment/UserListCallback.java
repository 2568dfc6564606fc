/*
 * Receives the friend-request list that ContactFragment.initViews asks UserDao for and passes it
 * to updateCount. A reply without data leaves the count unchanged, and a failure goes to the
 * fragment's showError.
 */
package com.calnenix.yeju.fragment;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserListCallback implements Callback {
    final ContactFragment fragment;

    UserListCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(RequestListResult<User> result, Response response) {

        if(fragment.handleListResult(result)) {
            return;
        }

        if(result.data != null) {
            fragment.updateCount(result.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.showError(error);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestListResult<User>) o, response);
    }
}

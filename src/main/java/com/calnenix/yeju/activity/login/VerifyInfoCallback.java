package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the result of the first registration step. It keeps phone, password and code to pass on
 * to the next screen.
 */
class VerifyInfoCallback implements Callback {

    final RegisterActivity activity;
    final String phone, password, code;

    VerifyInfoCallback(RegisterActivity activity, String phone, String password, String code) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    public void handleSubmitResult(RequestResult<?> res, Response response) {
        activity.hideLoading();
        // Only a result that handleResult accepts moves on to goSubmit.
        if (!activity.handleResult(res)) {
            activity.goSubmit(phone, password, code);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On a network failure the user stays here with the error shown.
        activity.showNetworkError(error);
        activity.hideLoading();
    }

    @Override
    public void success(Object o, Response response) {
        handleSubmitResult((RequestResult<?>) o, response);
    }
}

/*
 * The entered phone, code and account travel in this callback's fields, not in the response. When
 * handleResult reports no error, they are handed to goSubmit. An error result or a network failure
 * keeps the user on the same screen after loading is hidden.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the result of the first registration step. It keeps phone, smsVerify and account to pass on
 * to the next screen.
 */
class VerifyInfoCallback implements Callback {

    final RegisterActivity activity;
    final String phone, smsVerify, account;

    VerifyInfoCallback(RegisterActivity activity, String phone, String smsVerify, String account) {
        this.activity = activity;
        this.phone = phone;
        this.smsVerify = smsVerify;
        this.account = account;
    }

    public void handleSubmitResult(RequestResult<?> res, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(res)) {
            activity.goSubmit(phone, smsVerify, account);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showNetworkError(error);
        activity.hideLoading();
    }

    @Override
    public void success(Object o, Response response) {
        // Beyond the error check the response body is not read, so only the stored fields reach
        // the next screen.
        handleSubmitResult((RequestResult<?>) o, response);
    }
}

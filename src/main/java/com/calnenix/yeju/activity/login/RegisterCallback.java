/*
 * Handles the server's reply to a verification-code request from RegisterActivity. Loading is
 * hidden on every reply. An error result shows the server message. A success disables the code
 * button and starts the activity's countdown, which re-enables the button when it finishes.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegisterCallback implements Callback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleRegisterResult(RequestResult<?> res, Response response) {
        activity.hideLoading();
        if (activity.handleResult(res)) {
            ToastUtil.show(activity, res.message);
        } else {
            // With no timer, the button stays enabled and the user can request again at once.
            if (activity.countDownTimer != null) {
                activity.getVerifyButton.setEnabled(false);
                activity.countDownTimer.start();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    /**
     * The raw Callback type delivers an Object, so a body that is not a RequestResult throws
     * ClassCastException here.
     */
    @Override
    public void success(Object o, Response response) {
        handleRegisterResult((RequestResult<?>) o, response);
    }
}

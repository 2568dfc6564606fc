/*
 * Handles the server's reply to the final registration submit. Loading is hidden first. An error
 * result shows the server message. A result carrying a user shows a success toast and connects to
 * RongCloud with that user's token.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserRegisterCallback implements Callback {
    final SubmitRegisterActivity activity;

    UserRegisterCallback(SubmitRegisterActivity activity){
        this.activity = activity;
    }

    public void handleSubmitResult(RequestResult<User> res, Response response) {
        activity.hideLoading();

        // A non-error result without data does nothing further and leaves the user on this screen.
        if (activity.handleResult(res)) {
            ToastUtil.show(activity, res.message);
        } else  if (res.data != null) {
            ToastUtil.show(activity, "注册成功");
            User user = res.data;
            if (user != null) {
                activity.connectRongCloud(user.rongCloudToken);
            } else {
                activity.goLogin();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    /**
     * The raw Callback delivers an Object, so a body of another type throws ClassCastException at
     * this cast.
     */
    @Override
    public void success(Object o, Response response) {
        handleSubmitResult((RequestResult<User>) o, response);
    }
}

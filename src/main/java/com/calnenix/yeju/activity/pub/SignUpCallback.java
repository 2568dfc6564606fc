/*
 * Handles the sign-up response on the party detail screen. Errors are reported; success shows a
 * toast, reloads the whole detail and marks the user as joined.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SignUpCallback implements Callback {

    final PartyDetailActivity activity;

    SignUpCallback(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<?>) o, response);
    }

    void handleResult(RequestResult<?> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            ToastUtil.show(activity, "报名成功");
            //刷新页面
            activity.loadActivityDetail();
            //改变状态成已报名
            activity.joinStatus = 1;
            // joinStatus 1 is the joined state, which CancelSignUpCallback resets to 0. The button
            // is updated at once rather than after the reload.
            activity.updateApplyButton(activity.joinStatus);
        }
    }
}

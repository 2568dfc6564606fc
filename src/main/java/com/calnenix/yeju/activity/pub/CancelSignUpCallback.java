/*
 * Handles the cancel-sign-up response. Errors are reported; success shows a toast, reloads
 * participants and comments, and switches the apply button back to its not-joined state.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CancelSignUpCallback implements Callback {

    final PartyDetailActivity activity;

    CancelSignUpCallback(PartyDetailActivity activity) {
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
            ToastUtil.show(activity, "取消报名成功");
            activity.loadUsersAndComments();
            //改变状态――报名
            activity.joinStatus = 0;
            // joinStatus 0 is the not-joined state and SignUpCallback sets 1. updateApplyButton
            // redraws from whichever value is stored.
            activity.updateApplyButton(activity.joinStatus);
        }
    }
}

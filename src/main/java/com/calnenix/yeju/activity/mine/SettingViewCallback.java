/*
 * Handles the reply to saving profile visibility. The requested mode in value is copied to the
 * user's isView and saved through userManager only when handleResult returns false; a network
 * failure shows the error instead.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SettingViewCallback implements Callback<RequestResult<?>> {

    final SettingActivity activity;
    final int value;

    SettingViewCallback(SettingActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void success(RequestResult<?> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            ToastUtil.show(activity, "设置成功");
            // A failed request never reaches this line, so isView keeps its previous value.
            activity.user.isView = value;
            activity.userManager.saveCurrentUser(activity.user);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

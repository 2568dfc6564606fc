/*
 * Handles the reply to changing the rejection setting; value holds the requested setting. It is
 * copied to the user's isRejection and saved through userManager only when handleResult returns
 * false.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SettingRejectionCallback implements Callback<RequestResult<?>> {

    final SettingActivity activity;
    final int value;

    SettingRejectionCallback(SettingActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void success(RequestResult<?> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            // The local user changes only on this path, so a network failure leaves isRejection at
            // its previous value.
            activity.user.isRejection = value;
            activity.userManager.saveCurrentUser(activity.user);
            ToastUtil.show(activity, "设置成功");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

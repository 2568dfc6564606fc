/*
 * Handles the reply to an edit-info request from EditInfoActivity. Both outcomes first hide the
 * loading indicator; a failure then shows the network error, and a success hands the result to the
 * activity.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditInfoCallback implements Callback<RequestResult<?>> {

    final EditInfoActivity activity;

    EditInfoCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<?> result, Response response) {
        activity.hideLoading();
        // The server's message is toasted only when handleResult returns false, so a result the
        // activity takes itself produces no toast here.
        if (!activity.handleResult(result)) {
            ToastUtil.show(activity, result.message);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

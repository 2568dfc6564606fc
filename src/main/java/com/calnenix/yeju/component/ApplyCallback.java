/*
 * Reports the outcome of a request started from a PhoneInviteView with a toast. On success the
 * response body is cast to RequestResult and passed to the host activity's handleResult. The
 * success toast shows only when handleResult returns false. On failure the Retrofit error message
 * is shown.
 */
package com.calnenix.yeju.component;

import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Plain Retrofit callback that shows a toast with the outcome; a refusal goes through the screen's
 * handleResult.
 */
class ApplyCallback implements Callback {

    final PhoneInviteView host;

    ApplyCallback(PhoneInviteView host) {
        this.host = host;
    }

    public void onRequestSuccess(RequestResult<?> requestResult, Response response) {
        // The host's context is cast to BaseActivity, so the view must sit inside one.
        if (((BaseActivity) host.getContext()).handleResult(requestResult)) return;
        ToastUtil.show(host.getContext(), "发送成功");
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        ToastUtil.show(host.getContext(), retrofitError.getMessage());
    }

    @Override
    public void success(Object requestResult, Response response) {
        onRequestSuccess((RequestResult<?>) requestResult, response);
    }

}

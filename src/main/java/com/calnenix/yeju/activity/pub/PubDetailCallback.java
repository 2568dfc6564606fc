/*
 * Handles the store detail response for PubDetailActivity and hides the loading indicator whatever
 * the outcome. A successful reply goes first to the activity's handleResult. The store is bound
 * only when that call returns false and the data is non-null. A network failure goes to
 * showNetworkError.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Store;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PubDetailCallback implements Callback {
    final PubDetailActivity activity;

    PubDetailCallback(PubDetailActivity context) {
        this.activity = context;
    }

    public void handleResult(RequestResult<Store> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            if (result.data == null) {
                return;
            }
            activity.bindStore(result.data);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        // The unchecked cast holds only when this callback is passed to getStoreDetail, which
        // declares RequestResult<Store> as its reply type.
        handleResult((RequestResult<Store>) o, response);
    }
}

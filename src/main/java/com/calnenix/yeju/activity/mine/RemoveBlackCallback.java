/*
 * Finishes taking one user off the blacklist in BlackListActivity. The user id is kept from
 * construction because success only receives the generic result.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RemoveBlackCallback implements Callback<RequestResult<?>> {

    final BlackListActivity activity;
    final long userId;

    RemoveBlackCallback(BlackListActivity activity, long userId) {
        this.activity = activity;
        this.userId=userId;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    @Override
    public void success(RequestResult<?> requestResult, Response response) {
        activity.hideLoading();
        if(activity.handleResult(requestResult)) return;
        ToastUtil.show(activity, "已经将该好友移出黑名单");
        // The id is narrowed to int for removeUser, and the list is redrawn once the adapter has
        // changed.
        activity.adapter.removeUser((int) userId);
        activity.adapter.notifyDataSetChanged();
    }
}

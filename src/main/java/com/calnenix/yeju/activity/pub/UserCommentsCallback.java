/*
 * Receives participants and comments for the party detail screen and stores both on the activity.
 * It passes the comments to RongUserInfoCache.saveUsers, then redraws the list.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.UserAndComment;
import com.calnenix.yeju.model.local.RongUserInfoCache;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserCommentsCallback implements Callback {

    final PartyDetailActivity activity;

    UserCommentsCallback(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<UserAndComment>) o, response);
    }

    void handleResult(RequestResult<UserAndComment> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            if (result.data != null) {
                //设置参与人与评论人
                UserAndComment data = result.data;

                // Both fields are replaced before refreshList runs, so the list is drawn from one
                // response. A null data field keeps the previous lists.
                activity.users = data.users;
                activity.comments = data.comments;
                RongUserInfoCache.getInstance().saveUsers(activity.comments);

                //开始渲染效果
                activity.refreshList();
            }
        }
    }
}

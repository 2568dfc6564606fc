/*
 * Completes removing a friend from UserInfoActivity. After a success that handleResult lets
 * through, it deletes the cached relation and the private conversation. Then updateFriendState(0)
 * puts the screen back in its non-friend layout: the add-friend row is shown and the popup's
 * delete and blacklist entries are hidden.
 */
package com.calnenix.yeju.activity.mine;

import android.app.Activity;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DeleteFriendCallback implements Callback<RequestResult<?>> {

    final UserInfoActivity activity;

    DeleteFriendCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    @Override
    public void success(RequestResult<?> requestResult, Response response) {
        activity.hideLoading();
        if (activity.handleResult(requestResult)) return;
        ToastUtil.show(activity, "删除好友成功");
        activity.deleteRelation();
        // remove the conversation with this user
        activity.removeConversation();
        activity.updateFriendState(0);

        activity.setResult(Activity.RESULT_OK);
    }
}

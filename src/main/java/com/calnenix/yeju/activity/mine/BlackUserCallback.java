/*
 * Completes blacklisting the user shown in UserInfoActivity. After a success that handleResult
 * lets through, it drops the local private conversation with that user and deletes the cached
 * friend relation. It then hides the bottom bar and the popup's delete and blacklist entries, so
 * neither action can be started again from this screen.
 */
package com.calnenix.yeju.activity.mine;

import android.app.Activity;
import android.view.View;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlackUserCallback implements Callback<RequestResult<?>> {

    final UserInfoActivity activity;

    BlackUserCallback(UserInfoActivity activity) {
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
        // On an error the local conversation is kept.
        if (activity.handleResult(requestResult)) return;
        // remove the conversation with this user
        activity.removeConversation();
        ToastUtil.show(activity, "加入黑名单成功");
        activity.deleteRelation();
        activity.bottomBar.setVisibility(View.GONE);
        activity.deleteText.setVisibility(View.GONE);
        activity.pullBlackText.setVisibility(View.GONE);
        // RESULT_OK reaches whichever screen started this one.
        activity.setResult(Activity.RESULT_OK);
    }
}

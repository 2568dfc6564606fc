/*
 * Handles the response to posting a comment from MettingCommentActivity. Failure reports the
 * error; success confirms and goes back to the party detail page.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentCallback implements Callback {

    final MettingCommentActivity activity;

    CommentCallback(MettingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
        ToastUtil.show(activity, "aid:" + activity.activityId);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<?>) o, response);
    }

    void handleResult(RequestResult<?> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result)) {
            ToastUtil.show(activity, "评论成功");
            // A PartyDetailActivity is relaunched only while it is marked active.
            // FLAG_ACTIVITY_CLEAR_TOP brings that existing instance forward and closes screens
            // above it, and activity_id says which party to show. Otherwise the comment screen
            // just finishes.
            if (PartyDetailActivity.isActivityActive) {
                Intent intent = new Intent(activity, PartyDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("activity_id", activity.activityId);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
}

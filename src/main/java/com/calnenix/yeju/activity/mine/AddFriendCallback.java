/*
 * Handles the server's reply to a friend request sent from UserInfoActivity. A failure hides the
 * spinner and shows the network error. A success that handleResult does not stop shows a toast,
 * hides the add-friend row, disables the add button so the request cannot be sent again, and sets
 * the screen's result to OK.
 */
package com.calnenix.yeju.activity.mine;

import android.app.Activity;
import android.view.View;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AddFriendCallback implements Callback<RequestResult<?>> {

    final UserInfoActivity activity;

  AddFriendCallback(UserInfoActivity activity) {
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
    ToastUtil.show(activity, "添加成功，等待对方回应");
    activity.addFriendLayout.setVisibility(View.GONE);
    activity.addButton.setEnabled(false);
    activity.setResult(Activity.RESULT_OK);
  }
}

/*
 * Receives the profile detail requested by UserInfoActivity.loadUserDetail and fills the screen
 * from it.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.UserActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoLoadCallback implements Callback<RequestResult<UserActivity>> {

    final UserInfoActivity activity;

  UserInfoLoadCallback(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void failure(RetrofitError error) {
    activity.hideLoading();
    activity.showNetworkError(error);
  }

  @Override
  public void success(RequestResult<UserActivity> userActivityRequestResult,
      Response response) {
    activity.hideLoading();
    if (activity.handleResult(userActivityRequestResult)) return;
    if (userActivityRequestResult.data != null) {
      // setFriendMode(true) hides infoLayout, so bindUserInfo must run after it to show that
      // layout again when the data has an activity. hideIfSelf first applies the friend state
      // known so far, and bindUserInfo then applies the server's isFriend.
      activity.setFriendMode(true);
      activity.hideIfSelf();
      activity.userActivity = userActivityRequestResult.data;
      activity.bindUserInfo(activity.userActivity);
      System.out.println();
    } else {
      // Without data the screen switches to the set-friends layout, with the add button enabled
      // only when user.isRequest is 0.
      activity.setFriendMode(false);
    }
  }
}

/*
 * Loads the current profile into EditInfoActivity. A failure hides the spinner and shows the
 * network error. When handleResult returns true, the server's message is shown as a toast.
 * Otherwise the user inside non-null data is passed to fillUserInfo, and null data leaves the form
 * untouched.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.UserActivity;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditInfoLoadCallback implements Callback<RequestResult<UserActivity>> {

    final EditInfoActivity activity;

  EditInfoLoadCallback(EditInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void failure(RetrofitError error) {
    activity.hideLoading();
    activity.showNetworkError(error);
  }

  @Override
  public void success(RequestResult<UserActivity> requestResult, Response response) {
    activity.hideLoading();
    if (activity.handleResult(requestResult)) {
      ToastUtil.show(activity, requestResult.message);
    } else {
      if (requestResult.data != null) {
        User user = requestResult.data.user;
        activity.fillUserInfo(user);
      }
    }
  }
}

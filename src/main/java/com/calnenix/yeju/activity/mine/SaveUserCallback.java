/*
 * Handles the reply to saving the edited profile. On success with user data, the returned user is
 * stored as the current user in UserDao and in RongUserInfoCache, a success toast appears and
 * EditInfoActivity closes. A failure shows the network error.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.RongUserInfoCache;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SaveUserCallback implements Callback<RequestResult<User>> {

    final EditInfoActivity activity;

    SaveUserCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<User> result, Response response) {
        activity.hideLoading();
        // A reply without data leaves the activity open with no toast of its own, so handleResult
        // alone decides what the user sees.
        if (!activity.handleResult(result) && result.data != null) {
            User saved = result.data;
            // The object the server returned is what both stores receive, not the locally edited
            // one.
            UserDao.getInstance(activity.getApplicationContext()).saveCurrentUser(saved);
            RongUserInfoCache.getInstance().saveUser(saved);
            ToastUtil.show(activity, "保存成功");
            activity.finish();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

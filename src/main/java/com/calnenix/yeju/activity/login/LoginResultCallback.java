/*
 * Receives the server's login response and decides how the session is finished. A failed or empty
 * result re-enables the login button and hides loading. Otherwise the push alias and the sex tag
 * are set first. Then either connectRongCloud takes over, when a token is present and no connect
 * is running, or the user is saved and the main screen opens here.
 */
package com.calnenix.yeju.activity.login;

import android.text.TextUtils;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.PushTags;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LoginResultCallback implements Callback<RequestResult<User>> {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<User> res, Response response) {
        // A true from handleResult, a null result or a result without a user counts as failure.
        // The button is re-enabled so the user can retry.
        if (activity.handleResult(res) || res == null || res.data == null) {
            // 登录失败
            activity.loginButton.setEnabled(true);
            activity.hideLoading();
            return;
        }

        final User user = res.data;
        String userId = String.valueOf(user.id);

        // The push alias is the user id as text, so id 42 becomes "42". The sex value is passed on
        // as the push tag.
        activity.setJPushAlias(userId);
        PushTags.setTags(activity, String.valueOf(user.sex));

        // On the connectRongCloud path, loading and the login button are not reset in this method.
        // A missing token or a connect already in progress skips the IM step and finishes the
        // login in the else branch.
        if (!activity.connecting && res.data != null && !TextUtils.isEmpty(res.data.rongCloudToken)) {
            activity.connectRongCloud(res.data);
        } else {
            activity.hideLoading();
            if (res.data != null) {
                ToastUtil.show(activity, "登录成功");
                activity.userManager.saveCurrentUser(user);
                activity.goMain();
            }
            activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loginButton.setEnabled(true);
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

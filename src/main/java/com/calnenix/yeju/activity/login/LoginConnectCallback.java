/*
 * Completes a password login once the RongCloud IM connection for the returned user settles. On
 * success the user is saved through the activity's userManager and the main screen opens. On error
 * any saved user is deleted. Every outcome re-enables the login button so the user can try again.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class LoginConnectCallback extends RongIMClient.ConnectCallback {

    final LoginActivity activity;
    final User user;

    LoginConnectCallback(LoginActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(String userId) {
        activity.hideLoading();
        activity.userManager.saveCurrentUser(user);
        activity.goMain();
        ToastUtil.show(activity, "登录成功");
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.userManager.deleteSavedUser();
        activity.loginButton.setEnabled(true);
        ToastUtil.show(activity, "登录失败" + errorCode.getMessage());
    }

    @Override
    public void onTokenIncorrect() {
        // An incorrect token only resets the button: no toast is shown and no saved user is
        // touched.
        activity.loginButton.setEnabled(true);
    }
}

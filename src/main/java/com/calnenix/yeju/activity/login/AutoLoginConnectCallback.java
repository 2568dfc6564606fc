/*
 * Reports the RongCloud IM connect result to SubmitRegisterActivity. A successful connect opens
 * the main screen. An error or an incorrect token shows a toast asking the user to log in manually
 * and then opens the login screen.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class AutoLoginConnectCallback extends RongIMClient.ConnectCallback {

    final SubmitRegisterActivity activity;

    AutoLoginConnectCallback(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        activity.goMain();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(activity, "自动登录失败,请手动登录");
        activity.goLogin();
    }

    @Override
    public void onTokenIncorrect() {
        ToastUtil.show(activity, "自动登录失败,请手动登录");
        activity.goLogin();
    }
}

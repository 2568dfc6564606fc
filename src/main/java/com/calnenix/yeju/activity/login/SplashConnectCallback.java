/*
 * Handles the splash screen's RongCloud connect. Success calls waitAndEnter(true). A connection
 * error toasts the error message and calls waitAndEnter(false). An incorrect token toasts and
 * finishes the activity without entering.
 */
package com.calnenix.yeju.activity.login;

import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class SplashConnectCallback extends RongIMClient.ConnectCallback {

    final SplashActivity activity;

    SplashConnectCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        activity.waitAndEnter(true);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(activity, "融云连接失败" + errorCode.getMessage() + ",请检查网络");
        activity.waitAndEnter(false);
    }

    @Override
    public void onTokenIncorrect() {
        ToastUtil.show(activity, "融云Token错误");
        activity.finish();
    }
}

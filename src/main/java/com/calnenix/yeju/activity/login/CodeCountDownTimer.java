/*
 * Drives RegisterActivity's verification-code button while a resend is blocked. Each tick shows
 * the remaining seconds as the button label, and on finish the label resets and the button is
 * enabled again.
 */
package com.calnenix.yeju.activity.login;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getVerifyButton.setText("获取验证码");
        activity.getVerifyButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59秒.
        activity.getVerifyButton.setText(millisUntilFinished / 1000 + "秒");
    }
}

/*
 * Deferred step that calls SplashActivity.goMain with the autoLogin flag captured at construction,
 * so the flag is kept until the delayed run.
 */
package com.calnenix.yeju.activity.login;

class SplashEnterRunnable implements Runnable {

    final SplashActivity activity;
    final boolean autoLogin;

    SplashEnterRunnable(SplashActivity activity, boolean autoLogin) {
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    public void run() {
        activity.goMain(autoLogin);
    }
}

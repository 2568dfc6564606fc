/*
 * Deferred step that calls SplashActivity.goLaunch when run, so that navigation can be posted for
 * later.
 */
package com.calnenix.yeju.activity.login;

class SplashNavigateRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.goLaunch();
    }

}

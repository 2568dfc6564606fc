/*
 * Decides where the app goes at start-up. If a current user and a session are both stored, it
 * connects to RongCloud with SplashConnectCallback, and waitAndEnter holds the splash until
 * minSplashMillis has passed since the connect began. Otherwise SplashNavigateRunnable is posted
 * after minSplashMillis. goMain and goLaunch both return early once the activity is finishing, so
 * a second navigation request does nothing.
 */
package com.calnenix.yeju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.storage.SessionManager;
import com.calnenix.yeju.util.AppLog;

import io.rong.imkit.RongIM;

public class SplashActivity extends BaseActivity {
    private SessionManager accountStore;
    private UserDao userManager;
    private long startTime;
    private long nowTime;
    /**
     * Minimum splash time in milliseconds. waitAndEnter can reduce it to the time still remaining,
     * so after that call it no longer holds the full minimum.
     */
    private long minSplashMillis = 1500l;

    private void connectRongCloud(User user) {
        AppLog.debug("BaseActivity", "connecting to RongCloud");
        RongIM.connect(user.rongCloudToken, new SplashConnectCallback(this));
    }

    // Keeps the splash screen visible for at least minSplashMillis before entering the main screen
    void waitAndEnter(boolean connected) {
        this.nowTime = SystemClock.elapsedRealtime();
        if(this.nowTime - this.startTime >= this.minSplashMillis) {
            this.goMain(connected);
        } else {
            // Example: the connect started at 10000 and now is 10600, so 600 ms have passed.
            // minSplashMillis becomes 900, and entry is posted 900 ms later, which is 1500 ms
            // after the start.
            this.minSplashMillis -= this.nowTime - this.startTime;
            new Handler().postDelayed(new SplashEnterRunnable(this, connected), this.minSplashMillis);
        }

    }

    void goMain(boolean connected) {
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the connection outcome in the is_connected extra.
        intent.putExtra("is_connected", connected);
        this.startActivity(intent);
        this.finish();
    }

    private void connectOrLaunch() {
        this.initManagers();
        User user = this.userManager.getCurrentUser();
        if(user != null && this.accountStore.getSession() != null) {
            // startTime is set only on this branch, which is the one whose connect leads to
            // waitAndEnter's elapsed-time check.
            this.startTime = SystemClock.elapsedRealtime();
            this.connectRongCloud(user);
        } else {
            new Handler().postDelayed(new SplashNavigateRunnable(this), this.minSplashMillis);
        }

    }

    private void initManagers() {
        this.accountStore = SessionManager.getInstance(this);
        this.userManager = UserDao.getInstance(this);
        this.setHeaderVisible(false);
        // The first-running flag is set to true every time this screen starts.
        AppSettings.getInstance().setFirstRunning(true);
    }

    final void goLaunch() {
        if (this.isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, LaunchActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.connectOrLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Posted by BaseActivity.forceLogout. It starts LaunchActivity with NEW_TASK and CLEAR_TASK, so
 * the existing task's activities are cleared and the launch screen becomes the root of the task.
 */
package com.calnenix.yeju.activity.base;

import android.content.Intent;

import com.calnenix.yeju.activity.login.LaunchActivity;

class LoginRedirectRunnable implements Runnable {
    final BaseActivity activity;

    LoginRedirectRunnable(BaseActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

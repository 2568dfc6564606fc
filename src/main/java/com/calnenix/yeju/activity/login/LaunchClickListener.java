/*
 * Routes taps from LaunchActivity's two buttons by comparing the clicked view with each of them.
 * Register opens registration, login opens login, and any other view is ignored.
 */
package com.calnenix.yeju.activity.login;

import android.view.View;

class LaunchClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    LaunchClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(view == this.activity.registerButton) {
            this.activity.openRegister();
        } else if(view == this.activity.loginButton) {
            this.activity.openLogin();
        }

    }
}

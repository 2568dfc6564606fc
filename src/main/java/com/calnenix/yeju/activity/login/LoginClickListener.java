/*
 * Routes taps from LoginActivity's buttons by comparing the clicked view with each of them. Login
 * runs doLogin, forget opens password reset, and any other view is ignored.
 */
package com.calnenix.yeju.activity.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(view == this.activity.loginButton) {
            this.activity.doLogin();
        } else if(view == this.activity.forgetButton) {
            this.activity.forgetPassword();
        }

    }
}

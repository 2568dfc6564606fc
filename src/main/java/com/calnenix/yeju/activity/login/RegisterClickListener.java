/*
 * Routes clicks on RegisterActivity's views by reference identity. The code button requests a
 * verification code, the next button submits the form and the protocol view opens the agreement.
 * Any other view is ignored.
 */
package com.calnenix.yeju.activity.login;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v == activity.getVerifyButton) {
            activity.requestVerify();
        } else if (v == activity.nextButton) {
            activity.submitInfo();
        } else if (v == activity.protocolView) {
            activity.openProtocol();
        }
    }
}

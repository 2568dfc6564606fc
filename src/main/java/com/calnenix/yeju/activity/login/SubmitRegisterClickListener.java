/*
 * Dispatches clicks on SubmitRegisterActivity's views by reference. The submit button sends the
 * registration, the sex row opens the sex picker, the age row opens the birth picker and the
 * avatar view starts avatar selection. Any other view does nothing.
 */
package com.calnenix.yeju.activity.login;

import android.view.View;

class SubmitRegisterClickListener implements View.OnClickListener {

        final SubmitRegisterActivity activity;

        SubmitRegisterClickListener(SubmitRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v == activity.submitButton) {
                activity.submitRegister();
            } else if (v == activity.sexLayout) {
                activity.pickSex();
            } else if (v == activity.ageLayout) {
                activity.pickBirth();
            } else if (v == activity.avatarView) {
                activity.pickAvatar();
            }
        }
    }

/*
 * On confirming logout in SettingActivity, keeps the user's phone in the session, then logs out
 * through userManager and then through the activity.
 */
package com.calnenix.yeju.activity.mine;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calnenix.yeju.storage.SessionManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String savedPhone = SessionManager.getInstance(activity).getPhone();
        // An existing saved phone is kept; only a null or empty one is replaced with the current
        // user's number.
        if (TextUtils.isEmpty(savedPhone)) {
            SessionManager.getInstance(activity).savePhone(activity.user.phone);
        }
        activity.userManager.logout();
        activity.logout();
    }
}

/*
 * Keeps the tapped item index of the visibility dialog in visibleMode without saving it;
 * PersonalDataConfirmListener saves it when the dialog is confirmed.
 */
package com.calnenix.yeju.activity.mine;

import android.content.DialogInterface;

class SettingChoiceListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingChoiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.visibleMode = which;
    }
}

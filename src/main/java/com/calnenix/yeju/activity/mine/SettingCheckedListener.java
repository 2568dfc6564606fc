/*
 * Maps the rejection switch to 1 when checked and 0 when not, and passes that to saveRejection on
 * every change.
 */
package com.calnenix.yeju.activity.mine;

import android.widget.CompoundButton;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveRejection(isChecked ? 1 : 0);
    }
}

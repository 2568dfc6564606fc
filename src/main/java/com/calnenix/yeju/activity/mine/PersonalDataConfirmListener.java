/*
 * On confirming the visibility dialog, shows the R.array.personal_data entry for the activity's
 * visibleMode and passes that mode to saveVisibility.
 */
package com.calnenix.yeju.activity.mine;

import android.content.DialogInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.DateUtils;

class PersonalDataConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    PersonalDataConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] personalData = activity.getResources().getStringArray(R.array.personal_data);
        // visibleMode was set by SettingChoiceListener when an item was tapped, so which is
        // ignored; for example, mode 1 shows the second entry.
        activity.visibleView.setText(DateUtils.nullToEmpty(personalData[activity.visibleMode]));
        activity.saveVisibility(activity.visibleMode);
    }
}

/*
 * Confirms the sex choice in SubmitRegisterActivity by showing, in sexView, the label at the
 * static selectedSex index of the sex string array. SexSelectListener sets that index when an
 * entry is tapped.
 */
package com.calnenix.yeju.activity.login;

import android.content.DialogInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.DateUtils;

class SexConfirmListener implements DialogInterface.OnClickListener {

    final SubmitRegisterActivity activity;

    SexConfirmListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] arr = activity.getResources().getStringArray(R.array.sex);
        // selectedSex is static, so confirming without a new tap shows the last stored choice.
        activity.sexView.setText(DateUtils.nullToEmpty(arr[SubmitRegisterActivity.selectedSex]));
    }
}

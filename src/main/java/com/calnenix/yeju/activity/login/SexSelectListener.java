/*
 * Stores the tapped position of the sex choice dialog in the static
 * SubmitRegisterActivity.selectedSex and logs it. The label is shown only when SexConfirmListener
 * runs.
 */
package com.calnenix.yeju.activity.login;

import android.content.DialogInterface;
import android.util.Log;

class SexSelectListener implements DialogInterface.OnClickListener {
    final SubmitRegisterActivity activity;

    SexSelectListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubmitRegisterActivity.selectedSex = which;
        Log.i("BaseActivity", "positive:" + which);
    }
}

package com.calnenix.yeju.activity.pub;

import android.content.DialogInterface;

/**
 * Calls cancelApply whichever button of the dialog was pressed.
 */
class CancelApplyConfirmListener implements DialogInterface.OnClickListener {

    final PartyDetailActivity activity;

    CancelApplyConfirmListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelApply();
    }
}

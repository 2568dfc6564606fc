package com.calnenix.yeju.activity.pub;

import android.content.DialogInterface;

/**
 * Calls cancelApply whichever button of the dialog was pressed.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {

    final PartyDetailActivity activity;

    DialogConfirmListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelApply();
    }
}

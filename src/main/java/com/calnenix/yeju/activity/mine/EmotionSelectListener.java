/*
 * Records the tapped item of the emotion dialog in EditInfoActivity.selectedEmotion, which
 * EmotionConfirmListener reads when the dialog is confirmed.
 */
package com.calnenix.yeju.activity.mine;

import android.content.DialogInterface;

class EmotionSelectListener implements DialogInterface.OnClickListener {

    final EditInfoClickListener clickListener;

    EmotionSelectListener(EditInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Being static, the value is shared by every EditInfoActivity instance.
        EditInfoActivity.selectedEmotion = which;
    }
}

/*
 * On confirming the emotion dialog, shows the chosen entry of R.array.emotional_state in
 * emotionalView and stores its index on the activity's user.
 */
package com.calnenix.yeju.activity.mine;

import android.content.DialogInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.DateUtils;

class EmotionConfirmListener implements DialogInterface.OnClickListener {

    final EditInfoClickListener clickListener;

    EmotionConfirmListener(EditInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] emotions =
                clickListener.activity.getResources().getStringArray(R.array.emotional_state);
        // The index comes from the static selectedEmotion, not from which, and must lie within the
        // array; for example, index 2 shows the third entry.
        clickListener.activity.emotionalView.setText(DateUtils.nullToEmpty(emotions[EditInfoActivity.selectedEmotion]));
        // Only the in-memory user object changes here.
        clickListener.activity.user.emotion = EditInfoActivity.selectedEmotion;
    }
}

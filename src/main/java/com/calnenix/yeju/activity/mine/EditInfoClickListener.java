/*
 * Routes clicks on EditInfoActivity's rows by comparing the clicked view's identity with the
 * activity's fields. The emotion row opens a single-choice dialog whose two listeners share the
 * static selectedEmotion. The birth-year row opens a year picker that writes into birthView, and
 * the save button calls saveInfo; the other listed rows do nothing here.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.DialogUtils;

class EditInfoClickListener implements View.OnClickListener {

    final EditInfoActivity activity;

    EditInfoClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.nicknameLayout) {
        } else if (v == activity.emotionalStateLayout) {
            // selectedEmotion is passed as the initially checked item. EmotionSelectListener
            // updates it and EmotionConfirmListener reads it back, and both are built with this
            // listener so they can reach the activity.
            DialogUtils.showSingleChoiceDialog(activity, EditInfoActivity.selectedEmotion,
                    new EmotionSelectListener(EditInfoClickListener.this),
                    new EmotionConfirmListener(EditInfoClickListener.this), "请选择情感状态", R.array.emotional_state);

        } else if (v == activity.signatureLayout) {
        } else if (v == activity.yearBirthLayout) {
            DialogUtils.showYearPicker(activity, activity.birthView);
        } else if (v == activity.hometownLayout) {
        } else if (v == activity.hobbyLayout) {
        } else if (v == activity.saveButton) {
            activity.saveInfo();
        }
    }
}

/*
 * Keeps MettingCommentActivity.commentType in step with a toggle on every change: checked stores
 * 1, unchecked stores 0.
 */
package com.calnenix.yeju.activity.pub;

import android.widget.CompoundButton;

class CommentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MettingCommentActivity activity;

    CommentCheckedListener(MettingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.commentType = isChecked ? 1 : 0;
    }

}

/*
 * Routes clicks on the comment screen by view identity. The photo view opens the image chooser,
 * the publish button submits the comment, and any other view does nothing.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final MettingCommentActivity activity;

    CommentClickListener(MettingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.photoView) {
            activity.imageChooser.startChooser(activity);
        } else if (v == activity.publishButton) {
            //发表评论
            activity.submitComment();
        }
    }

}

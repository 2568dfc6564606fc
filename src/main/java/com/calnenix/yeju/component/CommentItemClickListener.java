/*
 * Routes clicks from the four tappable children of a CommentListItemView. Reply posts the comment
 * id on the default EventBus for any subscriber, while report, avatar and photo call back into the
 * owning view.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.model.holder.IdWrapper;

import de.greenrobot.event.EventBus;

class CommentItemClickListener implements View.OnClickListener {
    final CommentListItemView owner;

    CommentItemClickListener(CommentListItemView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if(view == owner.replyView) {
            EventBus.getDefault().post(new IdWrapper(owner.commentId));
        } else if(view == owner.reportView) {
            owner.reportComment(owner.comment);
        } else if(view == owner.avatarView) {
            owner.openUserInfo();
        } else if(view == owner.photoView) {
            owner.openImageViewer();
        }
    }
}

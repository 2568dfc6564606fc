/*
 * Dispatches clicks on the party detail screen by comparing the clicked view with its buttons, one
 * action per button. Views that match none are ignored.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class PartyDetailClickListener implements View.OnClickListener {

    final PartyDetailActivity activity;

    PartyDetailClickListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chat room branch reads activity.activity, which ActivityDetailCallback sets once the
        // detail has loaded.
        if (v == activity.inviteButton) {
            //邀请朋友
            activity.shareActivity();
        } else if (v == activity.chatRoomButton) {
            //聊天室
            activity.startChatRoom(activity.activity.chatRoom);
        } else if (v == activity.publishCommentButton) {
            //点评
            activity.openCommentPage();
        } else if (v == activity.applyButton) {
            //报名
            activity.handleApply();
        } else if (v == activity.sendReplyButton) {
            //发送
            activity.sendReply();
        } else if (v == activity.backButton) {
            activity.finish();
        }
    }
}

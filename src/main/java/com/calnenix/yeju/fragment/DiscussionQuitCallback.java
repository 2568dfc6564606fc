/*
 * Runs after quitting a discussion succeeds: removes the local DISCUSSION conversation for the
 * fragment's discussionId and hands the outcome to RemoveConversationCallback. Quit errors are
 * ignored.
 */
package com.calnenix.yeju.fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class DiscussionQuitCallback extends RongIMClient.OperationCallback {

    final SettingFragment fragment;

    DiscussionQuitCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, fragment.discussionId, new RemoveConversationCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}

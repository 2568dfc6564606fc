/*
 * Reacts to selection-count changes from the SelectableFriendAdapter. When the fragment accepts
 * the count, it posts message 10001 to the fragment's handler with an adjusted count, and the
 * formula depends on where the picker was opened from.
 */
package com.calnenix.yeju.fragment;

import com.calnenix.yeju.adapter.SelectableFriendAdapter;

import io.rong.imlib.model.Conversation;

class SelectionListener implements SelectableFriendAdapter.OnSelectedCountListener {

    final FriendMultiChoiceFragment fragment;

    SelectionListener(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int selected) {
        if (fragment.canSelect(selected)) {
            if (fragment.fromConversation) {
                if (fragment.conversationType.equals(Conversation.ConversationType.PRIVATE) && fragment.targetConversation != null) {
                    fragment.handler.obtainMessage(10001, Integer.valueOf(selected)).sendToTarget();
                } else if (fragment.conversationType.equals(Conversation.ConversationType.DISCUSSION) && fragment.targetConversation != null) {
                    // The discussion case posts one less than the count: 4 selected posts 3.
                    fragment.handler.obtainMessage(10001, Integer.valueOf(selected - 1)).sendToTarget();
                }
            } else {
                if (fragment.targetConversation != null) {
                    // Example: 3 preset ids and 5 selected, 2 of them preselected, gives 3 + 5 - 2
                    // = 6.
                    fragment.handler.obtainMessage(10001, Integer.valueOf(fragment.presetUserIds.length + selected - fragment.preselectedUsers.size())).sendToTarget();
                } else {
                    fragment.handler.obtainMessage(10001, Integer.valueOf(selected - fragment.preselectedUsers.size())).sendToTarget();
                }
            }
        }
    }
}

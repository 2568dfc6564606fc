/*
 * Loads an existing discussion's member id list into the FriendMultiChoiceFragment and has it show
 * a member count; errors are ignored.
 */
package com.calnenix.yeju.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;

class DiscussionMemberIdsCallback extends RongIMClient.ResultCallback<Discussion> {

    final FriendMultiChoiceFragment fragment;

    DiscussionMemberIdsCallback(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Discussion discussion) {
        handleDiscussion(discussion);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    /**
     * Stores the member ids on the fragment, then calls showMemberCount with the last member's index and
     * 0.
     */
    public void handleDiscussion(Discussion discussion) {
        fragment.memberIds = (ArrayList) discussion.getMemberIdList();
        // For members [a, b, c] this calls showMemberCount(2, 0); an empty member list gives -1.
        fragment.showMemberCount(fragment.memberIds.size()-1, 0);
    }
}

/*
 * Puts a FriendChoiceFragment into selection mode for an existing discussion. On success it adds
 * every member id to the fragment's selected ids, marks the matching friends as selected, installs
 * a SelectableFriendAdapter on the list and refreshes the view. Errors leave the fragment
 * unchanged.
 */
package com.calnenix.yeju.fragment;

import com.calnenix.yeju.adapter.FriendAdapter;
import com.calnenix.yeju.adapter.SelectableFriendAdapter;
import com.calnenix.yeju.model.Friend;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;

class DiscussionMembersCallback extends RongIMClient.ResultCallback<Discussion>{

    final FriendChoiceFragment target;

    DiscussionMembersCallback(FriendChoiceFragment target){
        this.target = target;
    }

    @Override
    public void onSuccess(Discussion discussion) {
        handleDiscussion(discussion);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    public void handleDiscussion(Discussion discussion) {
        target.selectable = true;
        ArrayList<String> discussionMembers = (ArrayList) discussion.getMemberIdList();
        for (int i = 0; i < discussionMembers.size(); i++) {
            target.selectedUserIds.add(discussionMembers.get(i));
        }

        // Mark friends who are already members of the discussion
        if (target.selectedUserIds != null && target.selectable) {
            // Each id marks at most one friend, since the inner loop stops at the first friend
            // with that user id; ids with no matching friend are skipped.
            for (String userId : target.selectedUserIds) {
                for (Friend friend : target.friends) {
                    if (userId.equals(friend.getUserId())) {
                        friend.setSelected(true);
                        break;
                    }
                }
            }
        }
        // selectable was set to true above, so the SelectableFriendAdapter branch is the one taken
        // here.
        target.adapter = target.selectable ? new SelectableFriendAdapter(target.getActivity(), target.friends, target.selectedUserIds) : new FriendAdapter(target.getActivity(), target.friends);
        target.listView.setAdapter(target.adapter);
        target.refreshView();
    }

}

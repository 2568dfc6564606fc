/*
 * Handles taps on contact-list rows. A null row is left unhandled. A row whose capital is "聊天室"
 * opens a Rong chat-room conversation with the row's id as room id and its nickname as title.
 * Every other row opens that user's profile through ContactFragment.openUserInfo.
 */
package com.calnenix.yeju.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.calnenix.yeju.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final ContactFragment fragment;

    ChildClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                View v, int groupPosition, int childPosition, long id) {
        boolean result;

        User user = (User) parent.getExpandableListAdapter()
                .getChild(groupPosition, childPosition);
        if(user == null) {
            result = false;
        } else if (user.capital.equals("聊天室")) {

            RongIM.getInstance().startConversation(
                    fragment.getActivity(), Conversation.ConversationType.CHATROOM, String.valueOf(user.id),user.nickname);
            Log.i("ContactFragment","chat room id:"+user.id);
            result = true;
        } else {
            fragment.openUserInfo(user);
            result = true;
        }
        return result;
    }
}

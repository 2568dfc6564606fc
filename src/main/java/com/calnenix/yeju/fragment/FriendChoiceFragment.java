/*
 * Builds the friend list screen: it copies the cached Rong friends into Friend rows, wraps them in
 * a plain or a selectable adapter, and attaches the row-tap and search-box listeners. Those
 * listeners read adapter and selectable back from this fragment, so both must be set before any
 * tap or typing. refreshView runs once the adapter is attached, and subclasses extend it. When the
 * activity's data carries a targetId, the conversation type and id are stored for subclasses, and
 * a discussion's details are requested from the Rong client.
 */
package com.calnenix.yeju.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.adapter.FriendAdapter;
import com.calnenix.yeju.adapter.SelectableFriendAdapter;
import com.calnenix.yeju.model.Friend;
import com.calnenix.yeju.model.local.RongUserInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The current user's friends (from the Rong user cache), grouped by search key and filtered by the
 * search box. When the host activity's data names a conversation
 * (rong://&lt;package&gt;/&lt;path&gt;/&lt;type&gt;?targetId=&lt;id&gt;) of a discussion, its members are shown
 * checked and fixed.
 */
public class FriendChoiceFragment extends Fragment {

    /**
     * Decides the adapter class in onCreateView, so it must be set before the view is created, as
     * the subclass constructor does.
     */
    boolean selectable;
    List<String> selectedUserIds = new ArrayList<String>();
    List<Friend> friends = new ArrayList<Friend>();
    FriendAdapter adapter;
    ListView listView;

    boolean fromConversation;
    Conversation.ConversationType conversationType;
    String targetConversation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_friend, container, false);
        listView = (ListView) view.findViewById(R.id.de_ui_friend_list);
        // Null cache entries are skipped; a missing portrait becomes null here and an empty string
        // inside Friend.
        for (UserInfo info : RongUserInfoCache.getInstance().getFriends()) {
            if (info != null) {
                friends.add(new Friend(info.getUserId(), info.getName(),
                        info.getPortraitUri() == null ? null : info.getPortraitUri().toString()));
            }
        }
        adapter = selectable ? new SelectableFriendAdapter(getActivity(), friends, selectedUserIds)
                : new FriendAdapter(getActivity(), friends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendCheckListener(this));
        ((EditText) view.findViewById(R.id.de_ui_search)).addTextChangedListener(new FriendSearchWatcher(this));
        refreshView();

        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getQueryParameter("targetId") != null) {
            fromConversation = true;
            targetConversation = uri.getQueryParameter("targetId");
            // The last path segment is upper-cased into an enum name, e.g. "discussion" becomes
            // DISCUSSION; text that names no constant makes valueOf throw
            // IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            if (conversationType == Conversation.ConversationType.DISCUSSION) {
                RongIM.getInstance().getRongIMClient().getDiscussion(targetConversation, new DiscussionMembersCallback(this));
            }
        }
        return view;
    }

    void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        adapter.release();
        super.onDestroyView();
    }
}

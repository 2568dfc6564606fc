/*
 * Adds multi-selection to the friend list and a confirm button whose label counts the chat's
 * members besides the user. The constructor turns selectable on, so the parent builds a
 * SelectableFriendAdapter, which refreshView and confirmSelection cast to. For a discussion, the
 * member ids are fetched again with a separate callback, and a member count can arrive as a
 * handler message. On confirm, the picks take one of four paths, chosen by the stored conversation
 * type and id.
 */
package com.calnenix.yeju.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnenix.yeju.R;
import com.calnenix.yeju.adapter.SelectableFriendAdapter;
import com.calnenix.yeju.model.Friend;
import com.calnenix.yeju.util.LoadingDialog;
import com.calnenix.yeju.util.ToastUtil;

import io.rong.imkit.KollwayRongIM;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Picks friends to chat with ("发起聊天"): one friend opens a private chat, several a new
 * discussion. Opened from a conversation's settings, the picks join that discussion, or start a
 * discussion with the private chat's partner.
 */
public class FriendMultiChoiceFragment extends FriendChoiceFragment implements Handler.Callback {
    static String TAG = FriendMultiChoiceFragment.class.getSimpleName();

    LoadingDialog progressDialog;
    ArrayList<String> memberIds;
    String[] presetUserIds = new String[0];
    Collection<String> preselectedUsers = new ArrayList<String>();
    Handler handler = new Handler(this);
    private Button confirmButton;

    public FriendMultiChoiceFragment() {
        // Must run before onCreateView, since the parent picks the adapter class from this flag
        // and the casts below depend on it.
        selectable = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        confirmButton = (Button) view.findViewById(R.id.send_message_friend);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(R.id.liner_click).setOnClickListener(new FinishClickListener(this));
        progressDialog = new LoadingDialog(getActivity());
        if (conversationType == Conversation.ConversationType.DISCUSSION) {
            RongIM.getInstance().getRongIMClient().getDiscussion(targetConversation, new DiscussionMemberIdsCallback(this));
        }
        return view;
    }

    @Override
    void refreshView() {
        // The selection listener is set again on every refresh, after the data change is
        // announced.
        super.refreshView();
        ((SelectableFriendAdapter) adapter).setListener(new SelectionListener(this));
    }

    /**
     * Shows how many people the chat will have besides the current user.
     */
    void showMemberCount(int others, int picked) {
        int count = others + picked;
        // E.g. 2 existing members and 3 picks give "确定(5)"; a total of 0 shows the bare label.
        confirmButton.setText(count > 0 ? "确定(" + count + ")" : "确定");
    }

    boolean canSelect(int selected) {
        // Up to 59 picks are allowed; the 60th shows a toast and returns false.
        if (selected > 59) {
            ToastUtil.show(getActivity(), "最多只能选择59人");
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 10001 carries the other members' count as an Integer and shows it with no picks.
        // Other messages return false, so the Handler falls back to its own handleMessage.
        if (msg.what == 10001) {
            showMemberCount((Integer) msg.obj, 0);
            return true;
        }
        return false;
    }

    void confirmSelection() {
        ArrayList<UserInfo> users = ((SelectableFriendAdapter) adapter).getSelectedUsers();
        if (users.isEmpty()) {
            getActivity().finish();
            return;
        }
        List<String> ids = new ArrayList<String>();
        StringBuilder builder = new StringBuilder();
        for (UserInfo user : users) {
            ids.add(user.getUserId());
            // Joins the picked names with commas, e.g. Ann and Bo give "Ann,Bo", which becomes the
            // new discussion's name.
            builder.append(builder.length() > 0 ? "," : "").append(user.getName());
        }
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        if (conversationType == Conversation.ConversationType.DISCUSSION && targetConversation != null) {
            progressDialog.show();
            client.addMemberToDiscussion(targetConversation, ids, new ChatOpenCallback(this));
        } else if (conversationType == Conversation.ConversationType.PRIVATE && targetConversation != null) {
            // In a private chat the partner's id goes first, and when the partner is among the
            // friends, their nickname leads the name: partner Ann plus picks Bo and Cy give
            // "Ann,Bo,Cy".
            ids.add(0, targetConversation);
            for (Friend friend : friends) {
                if (targetConversation.equals(friend.getUserId())) {
                    builder.insert(0, friend.getNickname() + ",");
                }
            }
            client.createDiscussion(builder.toString(), ids, new DiscussionCreateCallback(this, builder));
        } else if (users.size() == 1) {
            KollwayRongIM.startPrivateChat(getActivity(), Conversation.ConversationType.PRIVATE, ids.get(0), users.get(0).getName());
            getActivity().finish();
        } else {
            client.createDiscussion(builder.toString(), ids, new DiscussionCreateCallback(this, builder));
        }
    }
}

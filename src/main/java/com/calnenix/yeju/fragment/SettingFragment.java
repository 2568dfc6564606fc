/*
 * Wires the three settings rows to one click listener, which reports each row's id back to
 * onItemClick; that method branches on the id. The activity's data decides the mode: a discussion
 * stores its id and asks the Rong client for the discussion, while other conversations hide the
 * rename and quit rows. The rename screen's result updates the shown name, and finishConversation
 * is the exit once the discussion is gone.
 */
package com.calnenix.yeju.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.contact.FriendListActivity;
import com.calnenix.yeju.activity.message.UpdateDiscussionActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Settings of one conversation, shown by ConversationSettingActivity. The conversation comes from
 * the activity's data, rong://&lt;package&gt;/conversationSetting/&lt;type&gt;?targetId=&lt;id&gt;. Name, rename and
 * quit apply to discussions only; adding members works for private chats and discussions.
 */
public class SettingFragment extends Fragment {

    String discussionId;
    String discussionName;
    TextView discussionNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_setting, container, false);
        discussionNameView = (TextView) view.findViewById(R.id.de_chatroom_name);
        View renameRow = view.findViewById(R.id.de_set_chatroom_name);
        View quitButton = view.findViewById(R.id.de_fr_delete);
        SettingItemClickListener listener = new SettingItemClickListener(this);
        view.findViewById(R.id.de_fr_add_friend).setOnClickListener(listener);
        renameRow.setOnClickListener(listener);
        quitButton.setOnClickListener(listener);

        Uri uri = getActivity().getIntent().getData();
        // Matches only when the last path segment equals the DISCUSSION type's name exactly; a
        // missing URI also takes the other branch.
        if (uri != null && Conversation.ConversationType.DISCUSSION.getName().equals(uri.getLastPathSegment())) {
            discussionId = uri.getQueryParameter("targetId");
            RongIM.getInstance().getRongIMClient().getDiscussion(discussionId, new DiscussionNameCallback(this));
        } else {
            renameRow.setVisibility(View.GONE);
            quitButton.setVisibility(View.GONE);
        }
        return view;
    }

    final void onItemClick(int id) {
        if (id == R.id.de_fr_add_friend) {
            Intent intent = new Intent(getActivity(), FriendListActivity.class);
            intent.setData(getActivity().getIntent().getData());
            startActivity(intent);
        } else if (id == R.id.de_set_chatroom_name) {
            Intent intent = new Intent(getActivity(), UpdateDiscussionActivity.class);
            intent.putExtra(UpdateDiscussionActivity.EXTRA_DISCUSSION_ID, discussionId);
            intent.putExtra(UpdateDiscussionActivity.EXTRA_DISCUSSION_NAME, discussionName);
            // The current id and name go along; the reply comes back through onActivityResult.
            startActivityForResult(intent, 0);
        } else if (id == R.id.de_fr_delete) {
            // Reachable only for discussions, since this row is hidden otherwise, and discussionId
            // is null then.
            RongIM.getInstance().getRongIMClient().quitDiscussion(discussionId, new DiscussionQuitCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; a RESULT_OK reply counts as a rename only when it carries
        // the new name under this extra key.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("UPDATA_DISCUSSION_RESULT") != null) {
            discussionName = data.getStringExtra("UPDATA_DISCUSSION_RESULT");
            discussionNameView.setText(discussionName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The discussion is gone: closes the settings and the chat behind them, back to the main
     * screen.
     */
    void finishConversation() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, activities above an existing MainActivity are finished,
        // and that instance receives the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}

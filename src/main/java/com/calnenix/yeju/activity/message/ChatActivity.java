/*
 * Hosts one IM screen chosen from the launching intent. The screen is either a fragment class
 * named in the extra_fragment_content extra or, for a URI, a conversation, conversation list or
 * sub-conversation list fragment. Title, target id and conversation type are read from the URI,
 * kept in fields, saved across recreation and used to build the settings URI. The settings button
 * opens ConversationSettingActivity for a result, and a returned discussion name replaces the
 * header title. initViews runs on create and again for each new intent, swapping the content
 * fragment.
 */
package com.calnenix.yeju.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

public class ChatActivity extends BaseActivity {

    /**
     * These three fields are written to saved state, so they survive recreation even when the
     * intent carries no URI.
     */
    private String title;
    private String targetId;
    private String type;

    private void restoreState(Bundle savedInstanceState) {
        title = savedInstanceState.getString("title");
        targetId = savedInstanceState.getString("targetId");
        type = savedInstanceState.getString("type");
    }

    private void initViews() {

        // Without an intent there is nothing to show, so neither a fragment nor the settings
        // button is set up.
        if (getIntent() == null) {
            return;
        }

        // readIntentData must run before bindSettingListener, because the button depends on the
        // type it reads.
        readIntentData();
        bindSettingListener();

        Intent intent = getIntent();
        Fragment fragment = null;
        // An explicit fragment class name takes priority over the URI, and Fragment.instantiate
        // creates it by class name.
        if (intent.getExtras() != null && intent.getExtras().containsKey("extra_fragment_content")) {
            fragment = Fragment.instantiate(this, intent.getExtras().getString("extra_fragment_content"));

        } else if (intent.getData() != null) {
            // A conversation is matched on the first path segment, lists on the last. For example,
            // /conversation/private matches the first rule and /conversationlist matches the
            // second.
            if (intent.getData().getPathSegments().get(0).equals("conversation")) {
                fragment = new ConversationFragment();
            } else if (intent.getData().getLastPathSegment().equals("conversationlist")) {
                fragment = new ConversationListFragment();
            } else if (intent.getData().getLastPathSegment().equals("subconversationlist")) {
                fragment = new SubConversationListFragment();
            }
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // replace rather than add, so a new intent swaps out the fragment already in
            // flContent.
            transaction.replace(R.id.flContent, fragment, type);
            // Allows the replace even after state is saved, e.g. when onNewIntent arrives while
            // stopped. The transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private void readIntentData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Fields change only when the intent has a URI, so restored values stay otherwise.
            // type is the last path segment, so /conversation/private gives "private".
            title = uri.getQueryParameter("title");
            targetId = uri.getQueryParameter("targetId");
            type = uri.getLastPathSegment();
            setHeaderTitle(title);
        }
    }

    private void bindSettingListener() {
        // type comes from the URI or from restored state. Chatrooms, and screens opened without a
        // conversation type, get no settings button.
        if (type != null && !type.equalsIgnoreCase(Conversation.ConversationType.CHATROOM.toString())) {
            setHeaderRightButton("设置", new SettingClickListener(this));
        }
    }

    final void openConversationSetting() {

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationSetting")
                .appendPath(type).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", "会话设置").build();

        Intent intent = new Intent(this, ConversationSettingActivity.class);
        intent.setData(uri);
        // Request code 100 is not checked in onActivityResult, so any OK result with a discussion
        // name updates the header.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && data != null) {
            String discussionName = data.getStringExtra("UPDATA_DISCUSSION_RESULT");
            if (!TextUtils.isEmpty(discussionName)) {
                setHeaderTitle(discussionName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // RESULT_OK is set up front, so the caller receives OK when this screen closes unless a
        // later call changes it.
        setResult(RESULT_OK);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that initViews reads the new intent rather than the one that
        // created the activity.
        setIntent(intent);
        initViews();
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("targetId", targetId);
        outState.putString("type", type);
        super.onSaveInstanceState(outState);
    }
}

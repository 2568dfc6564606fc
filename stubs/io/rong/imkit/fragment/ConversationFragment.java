// Stand-in for RongCloud IM's chat screen (io.rong.imkit.fragment.ConversationFragment): a plain fragment, built in
// code, for the conversation its activity's rong:// URI names: the messages, a text box with a send button and the
// extension buttons the app registered. Taps on a message or a portrait go to the app's behaviour listener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sea_monster.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Each message row here is just the sender's name above the content's summary text. Input is
 * limited to the text box and the registered extension buttons. The SDK's own screen draws each
 * message type with its own template and also offers voice and emoji input, which this stub lacks.
 */
public class ConversationFragment extends Fragment implements Runnable {
    private Conversation.ConversationType type;
    private String targetId;
    private String title;
    private final List<Message> messages = new ArrayList<Message>();
    private MessageAdapter adapter;
    private EditText input;

    private RongIMClient client() {
        return RongIM.getInstance().getRongIMClient();
    }

    private InputProvider.ExtendProvider[] providers() {
        InputProvider.ExtendProvider[] providers = RongIM.extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
            title = uri.getQueryParameter("title");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("请输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    send(TextMessage.obtain(text));
                    input.setText("");
                }
            }
        });
        bar.addView(sendButton);
        root.addView(bar);

        LinearLayout extensions = new LinearLayout(context);
        for (final InputProvider.ExtendProvider provider : providers()) {
            Button button = new Button(context);
            button.setText(provider.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.setFragment(ConversationFragment.this);
                    provider.onPluginClick(v);
                }
            });
            extensions.addView(button);
        }
        root.addView(extensions);
        return root;
    }

    /** Sends into this conversation as the current user. */
    public void send(io.rong.imlib.model.MessageContent content) {
        client().sendMessage(type, targetId, title, content);
    }

    /** Shows the conversation's messages; the user has now read them. */
    @Override
    public void run() {
        messages.clear();
        Conversation conversation = client().getConversation(type, targetId);
        if (conversation != null) {
            messages.addAll(conversation.getMessages());
            client().clearMessagesUnreadStatus(type, targetId);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        client().addWatcher(this);
        run();
    }

    @Override
    public void onPause() {
        client().removeWatcher(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (type == Conversation.ConversationType.CHATROOM) {
            client().quitChatRoom(targetId);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (InputProvider.ExtendProvider provider : providers()) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    static UserInfo userInfo(String userId) {
        UserInfo info = RongIM.userInfoProvider == null ? null : RongIM.userInfoProvider.getUserInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    /** A tap or long press on a message, or on its sender's portrait. */
    private class RowListener implements View.OnClickListener, View.OnLongClickListener {
        final Message message;
        final boolean portrait;

        RowListener(Message message, boolean portrait) {
            this.message = message;
            this.portrait = portrait;
        }

        @Override
        public void onClick(View v) {
            RongIM.ConversationBehaviorListener listener = RongIM.behaviorListener;
            if (listener != null && portrait) {
                listener.onUserPortraitClick(v.getContext(), type, userInfo(message.getSenderUserId()));
            } else if (listener != null) {
                listener.onMessageClick(v.getContext(), v, message);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            RongIM.ConversationBehaviorListener listener = RongIM.behaviorListener;
            if (listener == null) {
                return false;
            }
            return portrait ? listener.onUserPortraitLongClick(v.getContext(), type, userInfo(message.getSenderUserId()))
                    : listener.onMessageLongClick(v.getContext(), v, message);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message message = messages.get(position);
            UserInfo sender = userInfo(message.getSenderUserId());
            LinearLayout row = new LinearLayout(context);
            AsyncImageView portrait = new AsyncImageView(context);
            portrait.setResource(new Resource(sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString()));
            RowListener portraitListener = new RowListener(message, true);
            portrait.setOnClickListener(portraitListener);
            portrait.setOnLongClickListener(portraitListener);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setText(sender.getName() + "\n" + message.getContent().getSummary());
            RowListener textListener = new RowListener(message, false);
            text.setOnClickListener(textListener);
            text.setOnLongClickListener(textListener);
            row.addView(text);
            return row;
        }
    }
}

// Stand-in for RongCloud IM's conversation list (io.rong.imkit.fragment.ConversationListFragment): a plain fragment,
// built in code, listing the current user's conversations of the types its rong:// URI names (setUri, or the
// activity's data) with the latest message and the unread count; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sea_monster.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements Runnable {
    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private ConversationAdapter adapter;
    private TextView emptyView;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    protected Uri getUri() {
        return uri != null ? uri : getActivity().getIntent().getData();
    }

    /** The types the URI's query names; all types when it names none. */
    protected List<Conversation.ConversationType> getShownTypes() {
        List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
        Uri uri = getUri();
        if (uri != null && uri.isHierarchical()) {
            // Only the names of the query parameters count here. In the SDK, the true or false
            // value each one carries says whether that type is folded into one aggregated row;
            // this stub ignores that value and lists every conversation of each named type on its
            // own row.
            for (String name : uri.getQueryParameterNames()) {
                if (Conversation.ConversationType.fromName(name) != null) {
                    types.add(Conversation.ConversationType.fromName(name));
                }
            }
        }
        return types;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        adapter = new ConversationAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(), c.getTargetId(), titleOf(c));
            }
        });
        emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        root.addView(emptyView);
        root.addView(list);
        list.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void run() {
        conversations.clear();
        List<Conversation.ConversationType> types = getShownTypes();
        for (Conversation c : client().getConversationList()) {
            if (types.isEmpty() || types.contains(c.getConversationType())) {
                conversations.add(c);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static RongIMClient client() {
        return RongIM.getInstance().getRongIMClient();
    }

    static String titleOf(Conversation c) {
        if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
            return ConversationFragment.userInfo(c.getTargetId()).getName();
        }
        Discussion d = client().getDiscussion(c.getTargetId());
        if (c.getConversationType() == Conversation.ConversationType.DISCUSSION && d != null) {
            return d.getName();
        }
        return TextUtils.isEmpty(c.getConversationTitle()) ? c.getTargetId() : c.getConversationTitle();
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

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Conversation c = conversations.get(position);
            LinearLayout row = new LinearLayout(context);
            AsyncImageView portrait = new AsyncImageView(context);
            if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
                UserInfo info = ConversationFragment.userInfo(c.getTargetId());
                portrait.setResource(new Resource(info.getPortraitUri() == null ? null : info.getPortraitUri().toString()));
            }
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            String latest = c.getLatestMessage() == null ? "" : c.getLatestMessage().getContent().getSummary();
            text.setText(titleOf(c) + "\n" + latest);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (c.getUnreadMessageCount() > 0) {
                TextView unread = new TextView(context);
                unread.setText(String.valueOf(c.getUnreadMessageCount()));
                unread.setTextColor(0xFFFF0000);
                row.addView(unread);
            }
            return row;
        }
    }
}

// Stand-in for RongCloud IM's list of one type's conversations (io.rong.imkit.fragment.SubConversationListFragment):
// the conversation list for the type its activity's URI gives as "type" (rong://<package>/subconversationlist?type=..).
package io.rong.imkit.fragment;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected List<Conversation.ConversationType> getShownTypes() {
        List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
        Uri uri = getUri();
        Conversation.ConversationType type = uri == null ? null : Conversation.ConversationType.fromName(uri.getQueryParameter("type"));
        if (type != null) {
            types.add(type);
        }
        return types;
    }
}

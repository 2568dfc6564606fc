// Stand-in for the chat-start helper the app expects beside the RongCloud kit (io.rong.imkit.KollwayRongIM),
// written from its callers: it opens a private chat or a discussion through the rong:// conversation URI.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class KollwayRongIM {

    public static void startPrivateChat(Context context, Conversation.ConversationType type, String targetUserId, String title) {
        RongIM.open(context, type, targetUserId, title);
    }

    public static void startDiscussion(Context context, String title, String discussionId) {
        RongIM.open(context, Conversation.ConversationType.DISCUSSION, discussionId, title);
    }
}

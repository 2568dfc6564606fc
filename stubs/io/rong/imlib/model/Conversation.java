// Stand-in for RongCloud IM's Conversation (io.rong.imlib.model): one chat of the current user with a target,
// kept in memory by the stand-in RongIMClient, with its messages and unread count.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    /** getName() is the lower-case segment of the rong:// conversation URIs. */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase();
        }

        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.getName().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType type;
    private final String targetId;
    private String title;
    private int unread;
    private final List<Message> messages = new ArrayList<Message>();

    public Conversation(ConversationType type, String targetId, String title) {
        this.type = type;
        this.targetId = targetId;
        this.title = title;
    }

    public ConversationType getConversationType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return title;
    }

    public void setConversationTitle(String title) {
        this.title = title;
    }

    public int getUnreadMessageCount() {
        return unread;
    }

    public void setUnreadMessageCount(int unread) {
        this.unread = unread;
    }

    /** The live list, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}

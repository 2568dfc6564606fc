// Stand-in for RongCloud IM's Message (io.rong.imlib.model): one message of a conversation, held in memory.
package io.rong.imlib.model;

public class Message {
    private static int lastId;

    private final int messageId;
    private final String senderUserId;
    private final MessageContent content;
    private final long sentTime;

    public Message(String senderUserId, MessageContent content) {
        synchronized (Message.class) {
            // Ids count up from 1 per process here, unlike the SDK's stored message ids.
            this.messageId = ++lastId;
        }
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = System.currentTimeMillis();
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}

// Stand-in for RongCloud IM's ContactNotificationMessage (io.rong.message): a contact notice (e.g. a friend request)
// with a text and an extra string.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private final String message;
    private final String extra;

    private ContactNotificationMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    public static ContactNotificationMessage obtain(String message, String extra) {
        return new ContactNotificationMessage(message, extra);
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String getSummary() {
        return message;
    }
}

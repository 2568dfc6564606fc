// Stand-in for RongCloud IM's TextMessage (io.rong.message): a text message, sent from the stand-in chat's text box.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public String getSummary() {
        return content;
    }
}

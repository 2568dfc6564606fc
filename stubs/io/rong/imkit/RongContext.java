// Stand-in for RongCloud IM's kit context (io.rong.imkit.RongContext): the application context, wrapped; set by
// RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static RongContext getInstance() {
        return instance;
    }

    /** The current user's conversations. */
    public List<Conversation> getCurrentConversationList() {
        return RongIM.getInstance().getRongIMClient().getConversationList();
    }
}

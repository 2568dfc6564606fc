// Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient) and its cloud: an in-process store of each user's
// conversations and messages, discussions and chat rooms. A token is the one the stand-in backend issues,
// "rong:<userId>". Every result reaches its callback later, on the main looper, as the SDK's would.
// Tests deliver a message to the current user, as the cloud would push it, with RongIMClient.deliver(...).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED("未连接"), NOT_IN_DISCUSSION("不在讨论组中"), PARAMETER_ERROR("参数错误");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private String currentUserId;
    private final Map<String, Map<String, Conversation>> conversationsByUser = new HashMap<String, Map<String, Conversation>>();
    private final Map<String, Discussion> discussions = new HashMap<String, Discussion>();
    private final List<Runnable> watchers = new ArrayList<Runnable>();

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Accepts the backend's token "rong:<userId>"; the user id becomes the current user. */
    public void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.matches("rong:\\d+")) {
                    callback.onTokenIncorrect();
                    return;
                }
                currentUserId = token.substring("rong:".length());
                callback.onSuccess(currentUserId);
                notifyWatchers();
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> map = conversationsByUser.get(userId);
        if (map == null) {
            map = new LinkedHashMap<String, Conversation>();
            conversationsByUser.put(userId, map);
        }
        return map;
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return currentUserId == null ? null : conversationsOf(currentUserId).get(type.getName() + "/" + targetId);
    }

    /** The current user's conversations, the latest message first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        if (currentUserId != null) {
            list.addAll(conversationsOf(currentUserId).values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        return list;
    }

    private static long time(Conversation c) {
        return c.getLatestMessage() == null ? 0 : c.getLatestMessage().getSentTime();
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (Conversation c : getConversationList()) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = getConversation(type, targetId);
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            notifyWatchers();
        }
    }

    private Conversation store(String owner, Conversation.ConversationType type, String targetId, String title, Message message, boolean unread) {
        Map<String, Conversation> map = conversationsOf(owner);
        String key = type.getName() + "/" + targetId;
        Conversation c = map.get(key);
        if (c == null) {
            c = new Conversation(type, targetId, title);
            map.put(key, c);
        } else if (!TextUtils.isEmpty(title)) {
            c.setConversationTitle(title);
        }
        if (message != null) {
            c.getMessages().add(message);
            if (unread) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        return c;
    }

    /** Sends from the current user; the recipients (the other user, or the discussion's members) get it unread. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, String title, MessageContent content) {
        // The SDK sends over the network and reports the outcome through a callback. This stub
        // instead stores the message at once in the sender's conversation and in each recipient's,
        // notifies the watchers, and returns the message before the method ends.
        String me = currentUserId;
        Message message = new Message(me, content);
        store(me, type, targetId, title, message, false);
        if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(me)) {
            store(targetId, type, me, null, message, true);
        } else if (type == Conversation.ConversationType.DISCUSSION && discussions.containsKey(targetId)) {
            Discussion d = discussions.get(targetId);
            for (String member : d.getMemberIdList()) {
                if (!member.equals(me)) {
                    store(member, type, targetId, d.getName(), message, true);
                }
            }
        }
        notifyWatchers();
        return message;
    }

    /**
     * Test API: the cloud pushes a message from another user to the current user. It is stored unread in the
     * conversation (type, targetId; for PRIVATE the targetId is the sender), then the registered
     * OnReceiveMessageListener hears of it on the main looper.
     */
    public static Message deliver(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        final RongIMClient client = RongIM.getInstance().getRongIMClient();
        final Message message = new Message(senderUserId, content);
        Discussion d = client.discussions.get(targetId);
        client.store(client.currentUserId, type, targetId, d == null ? null : d.getName(), message, true);
        post(new Runnable() {
            @Override
            public void run() {
                client.notifyWatchers();
                if (RongIM.receiveMessageListener != null) {
                    RongIM.receiveMessageListener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed = currentUserId != null && conversationsOf(currentUserId).remove(type.getName() + "/" + targetId) != null;
        notifyWatchers();
        return removed;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed = removeConversation(type, targetId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(removed);
            }
        });
    }

    /** Entering a chat room shows it as a conversation until the user leaves it. */
    public void joinChatRoom(String roomId, String title) {
        if (currentUserId != null) {
            store(currentUserId, Conversation.ConversationType.CHATROOM, roomId, title, null, false);
        }
    }

    public void quitChatRoom(String roomId) {
        removeConversation(Conversation.ConversationType.CHATROOM, roomId);
    }

    public Discussion getDiscussion(String discussionId) {
        return discussions.get(discussionId);
    }

    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        // Discussion ids here are "d1", "d2" and so on in creation order, not ids issued by the
        // server as in the SDK. With no current user nothing is stored, so the later check fails
        // and the callback gets NOT_CONNECTED.
        final String id = "d" + (discussions.size() + 1);
        if (currentUserId != null) {
            List<String> members = new ArrayList<String>();
            members.add(currentUserId);
            for (String userId : userIds) {
                if (!members.contains(userId)) {
                    members.add(userId);
                }
            }
            discussions.put(id, new Discussion(id, name, currentUserId, members));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (discussions.containsKey(id)) {
                    callback.onSuccess(id);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    /** The error the current user gets for the discussion, or null when he is one of its members. */
    private ErrorCode check(String discussionId) {
        Discussion d = discussions.get(discussionId);
        if (currentUserId == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        return d != null && d.getMemberIdList().contains(currentUserId) ? null : ErrorCode.NOT_IN_DISCUSSION;
    }

    public void getDiscussion(String discussionId, final ResultCallback<Discussion> callback) {
        final ErrorCode error = check(discussionId);
        final Discussion d = discussions.get(discussionId);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(new Discussion(d.getId(), d.getName(), d.getCreatorId(), d.getMemberIdList()));
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        ErrorCode error = check(discussionId);
        if (error == null) {
            Discussion d = discussions.get(discussionId);
            discussions.put(discussionId, new Discussion(discussionId, name, d.getCreatorId(), d.getMemberIdList()));
            for (String member : d.getMemberIdList()) {
                Conversation c = conversationsOf(member).get(Conversation.ConversationType.DISCUSSION.getName() + "/" + discussionId);
                if (c != null) {
                    c.setConversationTitle(name);
                }
            }
            notifyWatchers();
        }
        answer(error, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        ErrorCode error = check(discussionId);
        if (error == null) {
            List<String> members = discussions.get(discussionId).getMemberIdList();
            for (String userId : userIds) {
                if (!members.contains(userId)) {
                    members.add(userId);
                }
            }
        }
        answer(error, callback);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        ErrorCode error = check(discussionId);
        if (error == null) {
            discussions.get(discussionId).getMemberIdList().remove(currentUserId);
        }
        answer(error, callback);
    }

    private static void answer(final ErrorCode error, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /** The stand-in's screens refresh through these whenever conversations or messages change. */
    public void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    private void notifyWatchers() {
        for (Runnable watcher : new ArrayList<Runnable>(watchers)) {
            watcher.run();
        }
    }
}

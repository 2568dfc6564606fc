// Stand-in for RongCloud IM's kit entry point (io.rong.imkit.RongIM): set-up, connect, the app's providers and
// listeners, and the start of a chat. A chat starts as ACTION_VIEW
// rong://<package>/conversation/<type name>?targetId=..&title=.. , which the manifest routes to the app's chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static RongIM instance;
    public static UserInfoProvider userInfoProvider;
    public static ConversationBehaviorListener behaviorListener;
    public static LocationProvider locationProvider;
    public static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    public static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

    private final RongIMClient client = new RongIMClient();

    /** A fresh, empty store for this process. */
    public static void init(Context context) {
        RongContext.init(context);
        instance = new RongIM();
    }

    /** Null before init. */
    public static RongIM getInstance() {
        return instance;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    /**
     * isCacheUserInfo is ignored here, while the real kit keeps the provider's answers in its own
     * cache when it is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    /** A chat room is entered here and left when its chat screen closes. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (type == Conversation.ConversationType.CHATROOM) {
            client.joinChatRoom(targetId, title);
        }
        open(context, type, targetId, title);
    }

    static void open(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

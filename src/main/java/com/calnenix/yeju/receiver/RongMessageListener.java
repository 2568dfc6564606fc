/*
 * Implements the RongIM conversation click, location and incoming message hooks in one shared
 * instance obtained through getInstance, and connect starts the IM session with a
 * RongConnectCallback. Image and long-pressed avatar clicks open the image viewer with a single
 * URL. Location clicks and location requests open SOSOLocationActivity, and an avatar tap opens
 * the user profile built from the IM user info. The location callback handed over by the kit is
 * kept in a field and can be read back through getLocationCallback.
 */
package com.calnenix.yeju.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.activity.SOSOLocationActivity;
import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;

public class RongMessageListener implements RongIM.ConversationBehaviorListener, RongIM.LocationProvider, RongIMClient.OnReceiveMessageListener {
    private static RongMessageListener instance;

    public void connect(Context context, String token) {
        RongIM.connect(token, new RongConnectCallback(this, context));
    }

    /**
     * Creates the instance lazily the first time the field is null; the private constructor leaves
     * this as the only way to obtain one.
     */
    public static RongMessageListener getInstance() {
        if (instance == null) {
            synchronized (RongMessageListener.class) {
                instance = new RongMessageListener();
            }
        }
        return instance;
    }

    private RongIM.LocationProvider.LocationCallback locationCallback;

    private RongMessageListener() {
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
        this.locationCallback = callback;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message == null || message.getContent() == null) {
            return false;
        }

        // For images the first non-null of the remote, local and thumbnail URIs is opened, and an
        // image with none of them falls through to false.
        if (message.getContent() instanceof ImageMessage) {
            Uri remoteUri = ((ImageMessage) message.getContent()).getRemoteUri();
            if (remoteUri != null) {
                openImage(context, remoteUri);
                return true;
            }

            Uri localUri = ((ImageMessage) message.getContent()).getLocalUri();
            if (localUri != null) {
                openImage(context, localUri);
                return true;
            }

            Uri thumUri = ((ImageMessage) message.getContent()).getThumUri();
            if (thumUri != null) {
                openImage(context, thumUri);
                return true;
            }
        } else if (message.getContent() instanceof LocationMessage) {
            Intent i = new Intent(context, SOSOLocationActivity.class);
            i.putExtra("location", message.getContent());
            context.startActivity(i);
            return true;
        }
        return false;
    }

    // 打开图片浏览。
    private void openImage(Context context, Uri uri) {
        // The viewer takes a list of URLs plus a start index; a one-element list with index 0
        // shows just this image.
        ArrayList<String> list = new ArrayList<String>();
        list.add(uri.toString());
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra("ImageViewerActivity_urls", list);
        intent.putExtra("ImageViewerActivity_index", 0);
        context.startActivity(intent);
    }

    /**
     * Link clicks and long clicks return false and are left unhandled here.
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Only contact notifications are claimed with true; every other message type and the left
        // count are ignored.
        boolean result = false;
        MessageContent content = message.getContent();
        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage contact = (ContactNotificationMessage) content;
            Log.e("RongEvent", "onReceived-ContactNotificationMessage:getExtra;" + contact.getExtra());
            Log.e("RongEvent", "onReceived-ContactNotificationMessage:+getmessage:" + contact.getMessage().toString());
            result = true;
        }
        return result;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // Stored so it can be read back through getLocationCallback. NEW_TASK lets the start work
        // when the given context is not an Activity.
        this.locationCallback = locationCallback;
        Intent intent = new Intent(context, SOSOLocationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // userInfo must be non-null with a numeric user id, or the getters or parseLong throw. The
        // User is only partly filled, with avatar, id and nickname.
        User user = new User();
        user.middleAvatar = userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString();
        user.id = Long.parseLong(userInfo.getUserId());
        user.nickname = userInfo.getName();

        openUserInfo(context, user);
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Without a portrait URI the long press is left unhandled; otherwise the portrait opens in
        // the image viewer the same way openImage does.
        if (userInfo != null && userInfo.getPortraitUri() != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(userInfo.getPortraitUri().toString());
            Intent intent = new Intent(context, ImageViewerActivity.class);
            intent.putStringArrayListExtra("ImageViewerActivity_urls", list);
            intent.putExtra("ImageViewerActivity_index", 0);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private void openUserInfo(Context context, User user) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA", user);
        // The from extra tags the profile screen with ChatActivity's simple name.
        intent.putExtra("from", ChatActivity.class.getSimpleName());
        context.startActivity(intent);
    }
}

/*
 * Tests the messages tab and the chat screen, using people from the test server and messages
 * pushed in through RongIMClient.deliver. The main screen reconnects chat for a user logged in
 * without it, and lists a delivered conversation whose row opens a chat address. The chat screen
 * shows the partner's name, opens settings and keeps one conversation when a new intent arrives.
 * Taps on a message open the image viewer or the sender's profile, and RongUserInfoCache answers
 * names from its store or from the server. Every activity kept in opened is torn down after each
 * test, newest first.
 */
package com.calnenix.yeju.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.activity.message.ConversationSettingActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.RongUserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.KollwayRongIM;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** C3, C4, C8, C9, C10: the messages tab, the chat screen and its names, reconnecting. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Controllers of the activities a test opened, kept so tearDown can run each one's lifecycle
     * to destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void tearDown() {
        // Reversing the list destroys the most recently opened screen first, the way a back stack
        // unwinds.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** The chat intent a person's tap produces, as the app starts it. */
    static Intent privateChat(People with) {
        // A blank activity serves only as the caller whose started intent can be read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        KollwayRongIM.startPrivateChat(from, Conversation.ConversationType.PRIVATE, String.valueOf(with.id), with.nickname);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Returns the first ListView inside the first attached fragment of the given type. It fails
     * the test when no such fragment exists, and returns null when the fragment holds no list.
     */
    static ListView listOf(FragmentActivity activity, Class<?> fragmentType) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentType.isInstance(f)) {
                return find((ViewGroup) f.getView());
            }
        }
        throw new AssertionError("no " + fragmentType.getSimpleName());
    }

    /**
     * Searches depth first: a nested group is searched fully before its later siblings, so the
     * first list in layout order wins.
     */
    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the adapter to report exactly this count; more rows than expected keeps it waiting
     * too.
     */
    static void waitForRows(final ListView list, final int rows) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void mainScreenReconnectsChatAndListsConversations() throws Exception {
        final People me = People.register("收信人");
        People sender = People.register("发信人");
        me.logInWithoutChat();
        // The intent carries the conversation-list address with is_connected false, so the main
        // screen must connect chat itself. The wait then watches for the client's current user to
        // become my id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.calnenix.yeju/conversationlist"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_connected", false);
        MainActivity main = open(MainActivity.class, intent);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(me.id).equals(RongIM.getInstance().getRongIMClient().getCurrentUserId());
            }
        });

        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, String.valueOf(sender.id), String.valueOf(sender.id), TextMessage.obtain("在吗"));
        ListView list = listOf(main, ConversationListFragment.class);
        waitForRows(list, 1);
        // Clicking the first row must start a chat whose address, without its query, names a
        // private conversation, with the sender as targetId.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("rong://com.calnenix.yeju/conversation/private", chat.getData().toString().split("\\?")[0]);
        assertEquals(String.valueOf(sender.id), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void privateChatWithSettingsAndOneConversationAtATime() throws Exception {
        People.register("聊天者").logIn();
        People friend = People.register("朋友甲");
        // Built here rather than through open so the controller can deliver a new intent later; it
        // is still added to opened for teardown.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, privateChat(friend)).setup();
        opened.add(c);
        ChatActivity chat = c.get();
        assertEquals("朋友甲", ((android.widget.TextView) chat.findViewById(R.id.tvHeaderTitle)).getText().toString());

        chat.findViewById(R.id.tvHeaderRight).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("private", settings.getData().getLastPathSegment());
        assertEquals(String.valueOf(friend.id), settings.getData().getQueryParameter("targetId"));

        // A second partner arrives as a new intent on the same screen. After the looper runs,
        // exactly one conversation fragment and one child of the content frame must remain, so the
        // old chat is replaced, not stacked.
        c.newIntent(privateChat(People.register("朋友乙")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int chats = 0;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            chats += f instanceof ConversationFragment ? 1 : 0;
        }
        assertEquals(1, chats);
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.flContent)).getChildCount());
    }

    @Test
    public void opensTheFragmentNamedInTheExtrasWithoutAChatAddress() throws Exception {
        People.register("看列表者").logIn();
        // The intent has no data address, only the extra naming a fragment class, and the screen
        // must build that fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("extra_fragment_content", ConversationListFragment.class.getName());
        ChatActivity screen = open(ChatActivity.class, intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(listOf(screen, ConversationListFragment.class) != null);
    }

    @Test
    public void tapsInAConversation() throws Exception {
        People.register("看图者").logIn();
        People sender = People.register("发图者");
        // The sender is put in the cache first with a middle avatar path, so the portrait read
        // below comes from this entry.
        User cached = new User();
        cached.id = sender.id;
        cached.nickname = sender.nickname;
        cached.middleAvatar = "/upload/avatar.png";
        RongUserInfoCache.getInstance().saveUser(cached);
        ImageMessage image = ImageMessage.obtain(Uri.parse("file:///thumb.png"), null);
        // The viewer must receive this remote URI, not the local thumbnail.
        image.setRemoteUri(Uri.parse("https://localhost/upload/photo.png"));
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, String.valueOf(sender.id), String.valueOf(sender.id), image);

        ChatActivity chat = open(ChatActivity.class, privateChat(sender));
        ListView list = listOf(chat, ConversationFragment.class);
        waitForRows(list, 1);
        // Child 1 of the row is the message content and child 0 is the sender's portrait, as shown
        // by what clicking each one opens.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.getChildAt(1).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://localhost/upload/photo.png", viewer.getStringArrayListExtra("ImageViewerActivity_urls").get(0));

        String portrait = RongUserInfoCache.getInstance().getUserInfo(String.valueOf(sender.id)).getPortraitUri().toString();
        row.getChildAt(0).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        User shown = (User) profile.getSerializableExtra("EXTRA_KEY_DATA");
        assertEquals(sender.id, shown.id);
        // The profile receives a User whose middle avatar is the portrait URI string the cache
        // reports.
        assertEquals(portrait, shown.middleAvatar);

        // A long press on the portrait opens the image viewer on that same portrait URI.
        row.getChildAt(0).performLongClick();
        assertEquals(portrait, shadowOf(chat).getNextStartedActivity().getStringArrayListExtra("ImageViewerActivity_urls").get(0));
    }

    @Test
    public void aNonNumericIdIsNotFetched() {
        // An id that is not a number must get null back from the cache.
        assertNull(RongUserInfoCache.getInstance().getUserInfo("kefu"));
    }

    @Test
    public void namesComeFromTheCacheOrTheServer() throws Exception {
        User me = People.register("缓存者").logIn();
        final People stranger = People.register("陌生网友");
        final RongUserInfoCache cache = RongUserInfoCache.getInstance();
        // The first lookup for an unknown id returns null and the name shows up later, so the
        // cache fills the entry from the server in the background.
        assertNull(cache.getUserInfo(String.valueOf(stranger.id)));
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cache.getUserInfo(String.valueOf(stranger.id)) != null;
            }
        });
        assertEquals("陌生网友", cache.getUserInfo(String.valueOf(stranger.id)).getName());

        User friend = new User();
        friend.id = stranger.id;
        friend.nickname = stranger.nickname;
        // Saving one friend and deleting it by id must leave the friends list empty, while the
        // user table still holds exactly one row for my own id.
        cache.saveFriends(me.getUserId(), Collections.singletonList(friend));
        assertEquals(1, cache.getFriends().size());
        cache.deleteFriend(me.getUserId(), friend.getUserId());
        assertTrue(cache.getFriends().isEmpty());
        Cursor rows = cache.getReadableDatabase().query("user", null, "id=?", new String[]{String.valueOf(me.id)}, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();
    }
}

/*
 * Robolectric tests walk three chat flows against the test server. The first picks friends to
 * start either a private chat or a group discussion. The second uses a discussion's settings
 * screen to rename the discussion, add members and quit it. The third sends a map location into a
 * private chat and opens it again. Each test registers people, logs in and opens screens through
 * open(), which records their controllers so tearDown can destroy them. The tests read each next
 * screen from the intent the previous one started, and use TestServer.waitUntil wherever the IM
 * client or server answers asynchronously.
 */
package com.calnenix.yeju.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.SOSOLocationActivity;
import com.calnenix.yeju.activity.contact.FriendListActivity;
import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.activity.message.ConversationSettingActivity;
import com.calnenix.yeju.activity.message.UpdateDiscussionActivity;
import com.calnenix.yeju.adapter.FriendAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/** C5, C6, C7: starting a chat, group settings, a location in a chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Holds the controller of every activity started through open(), in opening order. An activity
     * a test builds by hand is not in this list and must be destroyed by that test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * Set only by logInWithFriends, so it is null in sendAPlaceAndOpenIt. The other tests use it
     * to check discussion membership.
     */
    private User me;

    /**
     * setup() takes the activity through create, start and resume before its controller is
     * recorded, so the returned screen already has its views laid out.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void tearDown() {
        // Reversing the list destroys the most recently opened screen first, so a screen opened on
        // top of another goes before the screen under it.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            // The steps run in the lifecycle's own order: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
    }

    private static RongIMClient client() {
        return RongIM.getInstance().getRongIMClient();
    }

    /** Logs in with these friends in the chat cache, as the contacts tab leaves them. */
    private void logInWithFriends(People... friends) throws Exception {
        // The logged-in user is kept in me because the tests later look for its id in member
        // lists.
        me = People.register("发起人").logIn();
        List<User> users = new ArrayList<User>();
        for (People p : friends) {
            User u = new User();
            u.id = p.id;
            u.nickname = p.nickname;
            users.add(u);
        }
        // Each cached User carries only an id and a nickname. The same list is saved both as this
        // user's friends and as general user info.
        RongUserInfoCache.getInstance().saveFriends(me.getUserId(), users);
        RongUserInfoCache.getInstance().saveUsers(users);
    }

    /** Ticks these friends in the picker and confirms. */
    private static void pick(FriendListActivity picker, People... friends) {
        ListView list = (ListView) picker.findViewById(R.id.de_ui_friend_list);
        for (People p : friends) {
            // Every adapter position is scanned for each friend. Rows whose tag is not a
            // FriendAdapter.ViewHolder are skipped, and a match compares the person's numeric id,
            // turned into text, with the row friend's user id.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Passing null as convertView makes the adapter build a fresh row, and the row's
                // tag holds the ViewHolder that the match reads.
                View row = list.getAdapter().getView(i, null, list);
                if (row.getTag() instanceof FriendAdapter.ViewHolder
                        && String.valueOf(p.id).equals(((FriendAdapter.ViewHolder) row.getTag()).friend.getUserId())) {
                    // The position is passed as the item id too, so the click reaches the list's
                    // item listener the way a tap would.
                    list.performItemClick(row, i, i);
                }
            }
        }
        // The picked friends are only submitted when this confirm button is clicked.
        picker.findViewById(R.id.send_message_friend).performClick();
    }

    @Test
    public void oneFriendGivesAPrivateChatSeveralAGroup() throws Exception {
        People a = People.register("阿强");
        People b = People.register("宝儿");
        logInWithFriends(a, b);
        // MainActivity is opened with the conversation-list URI and setClass, so the intent names
        // the activity explicitly.
        MainActivity main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.calnenix.yeju/conversationlist"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The header's right button must start the friend picker; the test reads the started
        // intent instead of letting it run.
        main.findViewById(R.id.tvHeaderRight).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), start.getComponent().getClassName());

        FriendListActivity picker = open(FriendListActivity.class, start);
        pick(picker, a);
        Intent chat = shadowOf(picker).getNextStartedActivity();
        // With one friend picked, the chat URI ends in "private" and targets that friend's id. The
        // picker is already finishing, because no server round trip is needed.
        assertEquals("private", chat.getData().getLastPathSegment());
        assertEquals(String.valueOf(a.id), chat.getData().getQueryParameter("targetId"));
        assertTrue(picker.isFinishing());

        // A second picker is opened from the same start intent. Picking two friends creates a
        // discussion on the server, so the test waits for the picker to finish before reading its
        // started intent.
        final FriendListActivity second = open(FriendListActivity.class, start);
        pick(second, a, b);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.isFinishing();
            }
        });
        Intent group = shadowOf(second).getNextStartedActivity();
        assertEquals("discussion", group.getData().getLastPathSegment());
        List<String> members = client().getDiscussion(group.getData().getQueryParameter("targetId")).getMemberIdList();
        // The expected order puts the creator first, then the friends in the order they were
        // picked.
        assertEquals(Arrays.asList(String.valueOf(me.id), String.valueOf(a.id), String.valueOf(b.id)), members);
    }

    @Test
    public void groupSettingsRenameAddAndQuit() throws Exception {
        final People a = People.register("阿杰");
        People b = People.register("贝贝");
        People late = People.register("晚来的");
        logInWithFriends(a, b, late);
        // A one-element array lets the anonymous callback store the new id, because locals
        // captured by an inner class must be final.
        final String[] id = new String[1];
        // The discussion starts with only the first friend; the second friend and the late friend
        // are added later. onError does nothing, so a failed create leaves id[0] null and the wait
        // below never succeeds.
        client().createDiscussion("阿杰,贝贝", Arrays.asList(String.valueOf(a.id)), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                id[0] = discussionId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id[0] != null;
            }
        });
        // The chat is opened straight from a discussion URI with targetId and title, without going
        // through the picker.
        ChatActivity chat = open(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.calnenix.yeju/conversation/discussion?targetId=" + id[0] + "&title=阿杰,贝贝")));
        chat.findViewById(R.id.tvHeaderRight).performClick();
        ConversationSettingActivity settings = open(ConversationSettingActivity.class, shadowOf(chat).getNextStartedActivity());
        final TextView name = (TextView) settings.findViewById(R.id.de_chatroom_name);
        // The settings screen loads the discussion name asynchronously, so the test waits until
        // the name view shows the title.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿杰,贝贝".equals(name.getText().toString());
            }
        });

        settings.findViewById(R.id.de_set_chatroom_name).performClick();
        final UpdateDiscussionActivity rename = open(UpdateDiscussionActivity.class, shadowOf(settings).getNextStartedActivity());
        EditText input = (EditText) rename.findViewById(R.id.et_new_name);
        // An empty name must be refused with a toast before the valid name is tried.
        input.setText("");
        rename.findViewById(R.id.tv_save).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("周末局");
        rename.findViewById(R.id.tv_save).performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rename.isFinishing();
            }
        });
        // The new name comes back both in the result intent, under the extra key spelled as shown,
        // and on the server.
        assertEquals("周末局", shadowOf(rename).getResultIntent().getStringExtra("UPDATA_DISCUSSION_RESULT"));
        assertEquals("周末局", client().getDiscussion(id[0]).getName());

        settings.findViewById(R.id.de_fr_add_friend).performClick();
        final FriendListActivity picker = open(FriendListActivity.class, shadowOf(settings).getNextStartedActivity());
        // Picking from the settings screen adds the chosen friend to the existing discussion
        // instead of starting a new chat.
        pick(picker, b);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        assertTrue(client().getDiscussion(id[0]).getMemberIdList().contains(String.valueOf(b.id)));
        // a picker left before the chat server answers
        settings.findViewById(R.id.de_fr_add_friend).performClick();
        // This picker is built by hand, not through open(), so tearDown does not destroy it a
        // second time after the explicit destroy below.
        ActivityController<FriendListActivity> left = Robolectric.buildActivity(FriendListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        pick(left.get(), late);
        // The picker is destroyed right after confirming, before the IM answer arrives. Idling the
        // main looper then runs any pending callback aimed at the destroyed picker within this
        // test.
        left.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        settings.findViewById(R.id.de_fr_delete).performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Quitting is asynchronous. The wait ends once the logged-in user's id is missing
                // from the member list.
                return !client().getDiscussion(id[0]).getMemberIdList().contains(String.valueOf(me.id));
            }
        });
        assertFalse(client().getDiscussion(id[0]).getMemberIdList().contains(String.valueOf(me.id)));
        // After quitting, the settings screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendAPlaceAndOpenIt() throws Exception {
        People.register("定位者").logIn();
        People friend = People.register("等位置的人");
        ChatActivity chat = open(ChatActivity.class, ChatTest.privateChat(friend));
        // A GPS fix is simulated at fixed coordinates. The provider is enabled first, then the
        // location is simulated.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);

        ListView messages = ChatTest.listOf(chat, io.rong.imkit.fragment.ConversationFragment.class);
        // The extension panel is found by position: it is the third child of the message list's
        // parent, and its third child is the location button. A change in layout order breaks
        // these indexes.
        View extensions = ((android.view.ViewGroup) messages.getParent()).getChildAt(2);
        ((android.view.ViewGroup) extensions).getChildAt(2).performClick();
        final SOSOLocationActivity map = open(SOSOLocationActivity.class, shadowOf(chat).getNextStartedActivity());
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the confirm button is enabled and the title no longer
                // shows the locating placeholder.
                return map.findViewById(android.R.id.button1).isEnabled() && !"正在定位...".equals(((TextView) map.findViewById(android.R.id.title)).getText().toString());
            }
        });
        map.findViewById(android.R.id.button1).performClick();
        ChatTest.waitForRows(messages, 1);
        Message sent = (Message) messages.getAdapter().getItem(0);
        LocationMessage place = (LocationMessage) sent.getContent();
        // The sent message keeps the simulated latitude within 1e-5.
        assertEquals(23.1291, place.getLat(), 1e-5);

        View row = messages.getAdapter().getView(0, null, messages);
        ((android.view.ViewGroup) row).getChildAt(1).performClick();
        Intent shown = shadowOf(chat).getNextStartedActivity();
        SOSOLocationActivity viewer = open(SOSOLocationActivity.class, shown);
        assertEquals(place.getPoi(), ((TextView) viewer.findViewById(android.R.id.title)).getText().toString());
        // The reopened map shows the message's place as its title and hides the confirm button, so
        // it only displays the place.
        assertEquals(View.GONE, viewer.findViewById(android.R.id.button1).getVisibility());
    }
}

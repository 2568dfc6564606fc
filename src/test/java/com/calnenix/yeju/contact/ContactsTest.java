/*
 * Tests the contacts tab by hosting ContactFragment in a bare FragmentActivity. The first test
 * creates two friends and a party that me applied to, then checks the list's groups, the flat
 * positions that open a profile or a chat room, and the new-friends row. The group order is chat
 * rooms first, then one group per initial. The second test checks that a user with no contacts
 * gets no footer. showContacts keeps the controller in host so tearDown can end the activity after
 * each test.
 */
package com.calnenix.yeju.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.fragment.ContactFragment;
import com.calnenix.yeju.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** C1: the contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private ActivityController<FragmentActivity> host;

    private FragmentActivity showContacts() {
        // The fragment is committed onto the content view and run at once with
        // executePendingTransactions, so its views exist when showContacts returns.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactFragment()).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        return host.get();
    }

    @After
    public void tearDown() {
        // host is still null if a test fails before showContacts, and the guard skips teardown in
        // that case.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void friendsGroupByInitialAfterTheChatRooms() throws Exception {
        People me = People.register("我自己");
        // Two friends with a Chinese and a Latin name produce the Z and A groups checked below.
        People.register("张伟").befriend(me);
        People.register("Amy").befriend(me);
        People organizer = People.organizer();
        long now = System.currentTimeMillis() / 1000;
        // The party begins one day (86400 s) from now and ends a day after that. Its id is taken
        // from the first row of the organizer's list, and me's application to it puts it in the
        // chat-room group.
        organizer.call("/ActivityApi/add", "store_id", "1", "title", "周五狂欢", "type", "0", "begin_time", String.valueOf(now + 86400),
                "end_time", String.valueOf(now + 2 * 86400), "people_count", "10", "man_fee", "100", "women_fee", "50");
        String party = organizer.call("/ActivityApi/listUserActivity", "user_id", String.valueOf(organizer.id), "type", "1", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        me.call("/ActivityApi/apply", "activity_id", party, "is_none", "0");
        me.logIn();

        FragmentActivity activity = showContacts();
        final TextView footer = (TextView) activity.findViewById(R.id.tvContactFooter);
        // The footer counts friends only, so it reads 2 even though a chat room is also listed.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2位联系人".equals(footer.getText().toString());
            }
        });
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.exlvFriends);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        String[] headers = {"聊天室", "A", "Z"};
        for (int i = 0; i < 3; i++) {
            View header = adapter.getGroupView(i, true, null, list);
            assertEquals(headers[i], ((TextView) header.findViewById(R.id.tvHeader)).getText().toString());
        }
        assertEquals("周五狂欢", ((User) adapter.getChild(0, 0)).nickname);

        // flat positions: the new-friends header, then each group row followed by its children
        list.performItemClick(new View(activity), 6, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("张伟", ((User) profile.getSerializableExtra("EXTRA_KEY_DATA")).nickname);

        list.performItemClick(new View(activity), 2, 0);
        Intent room = shadowOf(activity).getNextStartedActivity();
        // The room opens through an ACTION_VIEW URI whose last path segment is chatroom, with the
        // party name in its title parameter.
        assertEquals(Intent.ACTION_VIEW, room.getAction());
        assertEquals("chatroom", room.getData().getLastPathSegment());
        assertEquals("周五狂欢", room.getData().getQueryParameter("title"));

        activity.findViewById(R.id.llNewFriend).performClick();
        assertEquals("com.calnenix.yeju.activity.contact.NewFriendsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noContactsHidesTheFooter() throws Exception {
        People.register("独行侠").logIn();
        final TextView footer = (TextView) showContacts().findViewById(R.id.tvContactFooter);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no friends and no rooms the footer goes GONE, and its text must stay empty.
                return footer.getVisibility() == View.GONE;
            }
        });
        assertTrue(footer.getText().toString().isEmpty());
    }
}

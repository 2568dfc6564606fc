/*
 * Covers the new-friends screen and user search. Every activity is opened through open, which
 * records its controller so tearDown can pause, stop and destroy all of them. One test accepts a
 * pending request and follows the requester's row to the profile. Another searches by nickname,
 * opens the results screen with the search intent and sends a request from it. The third checks
 * the rules for an empty keyword, no results and adding oneself. Server-side effects are read by
 * calling the API directly through People.call.
 */
package com.calnenix.yeju.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.contact.NewFriendsActivity;
import com.calnenix.yeju.activity.contact.SearchUserActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.component.AddPhoneView;
import com.calnenix.yeju.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** C2: new friends, user search and friend requests. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Builds and sets up the activity with the given intent, null for a plain start, and keeps its
     * controller so tearDown can end it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * The adapter may be set only after the server answers, so a null adapter counts as not ready
     * rather than as a failure.
     */
    private static void waitForRows(final ListView list, final int rows) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void acceptARequestAndOpenTheRequester() throws Exception {
        People me = People.register("小明");
        // The request is sent through the API before me logs in, so the list holds it on its first
        // load.
        People.register("小红").call("/UserApi/addFriend", "user_id", String.valueOf(me.id));
        me.logIn();
        NewFriendsActivity activity = open(NewFriendsActivity.class, null);
        assertEquals("新的朋友", ((TextView) activity.findViewById(R.id.tvHeaderTitle)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lvContact);
        waitForRows(list, 1);

        final TextView accept = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvAccept);
        accept.performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已接受".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Accepting must leave me with exactly one contact on the server, the requester.
        assertEquals(1, me.call("/UserApi/listContact").getAsJsonObject("data").getAsJsonArray("contact_list").size());

        // After accepting, the row still opens the requester's profile with the User in
        // EXTRA_KEY_DATA.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("小红", ((User) profile.getSerializableExtra("EXTRA_KEY_DATA")).nickname);

        // The two share buttons are only clicked, with the looper idled so their handlers run;
        // only the phone-book button's intent is checked.
        activity.findViewById(R.id.tvAddWechat).performClick();
        activity.findViewById(R.id.tvAddQQ).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tvAddPhone).performClick();
        assertEquals("com.calnenix.yeju.activity.contact.AddPhoneActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAUserAndSendARequest() throws Exception {
        // A nanosecond-clock suffix (0 to 99999) makes the nickname distinct, so the search is
        // expected to return exactly one row.
        People other = People.register("夜猫子" + System.nanoTime() % 100000);
        People.register("搜索者").logIn();
        NewFriendsActivity activity = open(NewFriendsActivity.class, null);
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(" " + other.nickname + " ");
        activity.findViewById(R.id.btnSearchFriend).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(other.nickname, search.getStringExtra("keyword"));

        SearchUserActivity results = open(SearchUserActivity.class, search);
        final ListView list = (ListView) results.findViewById(R.id.lvUserList);
        waitForRows(list, 1);
        // After the add click, the test polls the first item until isRequest is 1, and a freshly
        // built row must then read 已申请.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvAdd).performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((User) list.getAdapter().getItem(0)).isRequest == 1;
            }
        });
        assertEquals("已申请", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvAdd)).getText().toString());
        // The request also shows up in the other user's pending list on the server.
        assertEquals(1, other.call("/UserApi/listFriendsRequest").getAsJsonArray("data").size());
    }

    @Test
    public void searchRules() throws Exception {
        User me = People.register("规则").logIn();
        NewFriendsActivity activity = open(NewFriendsActivity.class, null);
        // With the search box empty, the button only shows a toast and starts no activity.
        activity.findViewById(R.id.btnSearchFriend).performClick();
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A keyword with the nanosecond clock appended matches no one, so the results screen shows
        // the not-found toast.
        open(SearchUserActivity.class, new Intent().putExtra("keyword", "没有这个人" + System.nanoTime()));
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "找不到相关用户".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // An AddPhoneView bound to the logged-in user refuses the add. The toast is read right
        // after the click without waiting, so the refusal happens immediately.
        AddPhoneView self = new AddPhoneView(activity);
        self.setData(me);
        self.findViewById(R.id.tvAdd).performClick();
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises the main screen with people registered on the test server. It checks that the five
 * tabs switch by tap and by swipe, each with its own header or none, and that back must be pressed
 * twice to leave. It checks that the static isAlive flag stays set while a second main screen
 * exists, and that the friend-request and unread-message badges fill in. The city is saved before
 * a screen opens, and tearDown closes every screen opened through Parties.
 */
package com.calnenix.yeju.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.pub.SearchPubActivity;
import com.calnenix.yeju.component.ActivityHeaderView;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.pub.Parties;
import com.calnenix.yeju.storage.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** B1 the main screen's tabs, B15 its badges. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void tearDown() {
        Parties.closeAll();
    }

    /**
     * Saves the person's city in the app settings before the screen is built, so the header can
     * show it from the first layout. Opening through Parties lets tearDown close it.
     */
    private static MainActivity openMain(People me) throws Exception {
        AppSettings.saveCity(Parties.city(me, "广州市"));
        return Parties.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Sends both the down and the up event of one back press, as a real key press would.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void fiveTabsByTapAndSwipeEachWithItsHeaderAndBackTwiceLeaves() throws Exception {
        People me = People.register("逛主页的人");
        me.logInWithoutChat();
        MainActivity main = openMain(me);
        ActivityHeaderView header = (ActivityHeaderView) main.findViewById(R.id.activityHeaderView);
        assertTrue(main.findViewById(R.id.tvPub).isSelected());
        assertTrue(Parties.shows(header, "广州市"));
        assertTrue(Parties.shows(header, "请输入聚会号或酒吧名称"));

        main.findViewById(R.id.tvKtv).performClick();
        assertTrue(main.findViewById(R.id.tvKtv).isSelected());
        assertFalse(main.findViewById(R.id.tvPub).isSelected());
        // On the KTV tab the header shows its own search hint. Tapping it opens the search screen
        // with 1 in EXTRA_KEY_INT.
        Parties.find(header, "请输入聚会号或KTV名称").performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPubActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("EXTRA_KEY_INT", 0));

        main.findViewById(R.id.llMessage).performClick();
        assertTrue(main.findViewById(R.id.tvMessage).isSelected());
        assertTrue(main.findViewById(R.id.ivMessage).isSelected());
        assertEquals("消息", header.getTitle());

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Setting the page directly stands for a swipe: the tab highlight and the header title
        // must follow the page, not only a tap.
        pager.setCurrentItem(3);
        assertTrue(main.findViewById(R.id.tvContact).isSelected());
        assertFalse(main.findViewById(R.id.tvMessage).isSelected());
        assertEquals("联系人", header.getTitle());

        main.findViewById(R.id.llMine).performClick();
        // The mine tab is page 4, the last of five, and it hides the shared header, which page 0
        // shows again.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ivMine).isSelected());
        assertFalse(header.isShown());
        pager.setCurrentItem(0);
        assertTrue(main.findViewById(R.id.tvPub).isSelected());
        assertTrue(header.isShown());

        back(main);
        // The first back only warns with a toast; the second, with no time advanced in between,
        // finishes the screen.
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMainScreenIsAliveWhileASecondOneLives() throws Exception {
        People me = People.register("再开主页的人");
        me.logInWithoutChat();
        AppSettings.saveCity(Parties.city(me, "广州市"));
        // The first screen is built outside Parties and destroyed by hand after the second opens,
        // so its destroy runs while another main screen lives and must leave isAlive true.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        openMain(me);
        first.pause().stop().destroy();
        assertTrue(MainActivity.isAlive);
    }

    @Test
    public void badgesCountUnreadMessagesAndFriendRequestsAndAskForAFullProfile() throws Exception {
        final People me = People.register("有消息的人");
        People.register("想加好友的人").call("/UserApi/addFriend", "user_id", String.valueOf(me.id));
        me.logIn();
        final MainActivity main = openMain(me);
        final TextView requests = (TextView) main.findViewById(R.id.tvHint);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", requests.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvPoint).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvMsgCount).getVisibility());

        People sender = People.register("发消息的人");
        // Two text messages delivered from the same sender must add up to an unread count of 2.
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, String.valueOf(sender.id), String.valueOf(sender.id), TextMessage.obtain("晚上去哪"));
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, String.valueOf(sender.id), String.valueOf(sender.id), TextMessage.obtain("在吗"));
        final TextView unread = (TextView) main.findViewById(R.id.tvMsgCount);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE && "2".equals(unread.getText().toString());
            }
        });
    }
}

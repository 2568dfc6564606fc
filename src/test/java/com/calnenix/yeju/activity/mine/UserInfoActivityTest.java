/*
 * Exercises a user's profile screen from three relations: friend, non-friend and stranger. On a
 * friend's profile, the test checks the account code and the chat row, then opens the image
 * viewer, chat, dialer and party list. It also uses the more-menu popup to report and delete the
 * friendship, and black-lists a non-friend, checking each server-side effect through
 * Accounts.rest. A stranger's profile offers adding a friend; doing so hides the button and sets
 * RESULT_OK. The last test hands a refused black-list result straight to BlackUserCallback and
 * expects the chat conversation to remain.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** D8: a user's profile: details, photos, chat, call, parties; add a stranger; menu: report, delete friend, black-list. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsAFriendAndRunsTheMenu() throws Exception {
        User me = Accounts.register("小林", "", false);
        // friend and other differ only in the last argument; the checks below treat friend as a
        // friend of me and other as not.
        User friend = Accounts.register("小海", me.account, true);
        User other = Accounts.register("小山", me.account, false);
        Accounts.login(me.phone);

        UserInfoActivity profile = open(friend);
        assertEquals("夜聚号: " + friend.account, ((TextView) profile.findViewById(R.id.tvCode)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llChat).getVisibility());
        AdapterView<?> photos = (AdapterView<?>) profile.findViewById(R.id.hlvImages);
        // performItemClick passes position 0 with a freshly built row view, which reaches the
        // activity's item listener without a laid-out list.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent viewer = next(profile);
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getStringArrayListExtra("ImageViewerActivity_urls").size());
        profile.findViewById(R.id.llChat).performClick();
        // The chat intent carries the friend's id as the targetId query parameter, compared as a
        // string because URI parameters are strings.
        assertEquals(String.valueOf(friend.id), next(profile).getData().getQueryParameter("targetId"));
        profile.findViewById(R.id.llPhone).performClick();
        // The phone row builds a tel: URI directly from the friend's phone number.
        assertEquals("tel:" + friend.phone, next(profile).getDataString());
        profile.findViewById(R.id.llInfo).performClick();
        Intent parties = next(profile);
        assertEquals(UserApplyActivity.class.getName(), parties.getComponent().getClassName());
        // The parties row passes the user's id in EXTRA_KEY_LONG, the same extra
        // UserApplyActivityTest uses to choose whose parties to list.
        assertEquals(friend.id, parties.getLongExtra("EXTRA_KEY_LONG", 0));

        menu(profile, R.id.tvReport);
        Intent report = next(profile);
        assertEquals(IonicActivity.class.getName(), report.getComponent().getClassName());
        // Reporting opens the web page at the complaint route, with the reported user's id in
        // EXTRA_USER_ID.
        assertEquals("file:///android_asset/www/index.html#/activity/complaint", report.getStringExtra("EXTRA_URL"));
        assertEquals(friend.id, report.getLongExtra("EXTRA_USER_ID", 0));
        menu(profile, R.id.tvDelete);
        Accounts.settle(profile);
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        // The deletion is confirmed on the server: a new userDetail call for the friend must
        // report isFriend 0.
        Accounts.Reply<RequestResult<UserActivity>> detail = new Accounts.Reply<RequestResult<UserActivity>>();
        Accounts.rest().userDetail(0, friend.id, detail);
        assertEquals(0, detail.await().data.user.isFriend);

        // Black-listing runs on other rather than the deleted friend, so its result does not
        // depend on the deletion.
        profile = open(other);
        menu(profile, R.id.tvPullBlack);
        // The success toast is polled for instead of read once; once it appears, the profile's
        // bottomBar must be gone.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, profile.bottomBar.getVisibility());
        Accounts.Reply<RequestListResult<User>> blacked = new Accounts.Reply<RequestListResult<User>>();
        Accounts.rest().blackList(blacked);
        // me has blocked nobody else, so other must be the first entry of the list fetched back
        // from the server.
        assertEquals(other.id, blacked.await().data.get(0).id);
    }

    @Test
    public void asksAStrangerToBeFriends() throws Exception {
        User stranger = Accounts.register("小河", "", false);
        User me = Accounts.register("小溪", "", false);
        Accounts.login(me.phone);
        UserInfoActivity profile = open(stranger);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llAddFriend).getVisibility());
        profile.findViewById(R.id.llAddFriend).performClick();
        Accounts.settle(profile);
        assertEquals("添加成功，等待对方回应", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, profile.findViewById(R.id.llAddFriend).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        Accounts.Reply<RequestResult<UserActivity>> detail = new Accounts.Reply<RequestResult<UserActivity>>();
        Accounts.rest().userDetail(0, stranger.id, detail);
        assertEquals(1, detail.await().data.user.isRequest);
    }

    @Test
    public void aRefusedBlackListingKeepsTheChat() throws Exception {
        People me = People.register("小云");
        People other = People.register("小雨");
        me.logIn();
        String id = String.valueOf(other.id);
        // A message from other is delivered first, so a private conversation with that id exists
        // before the callback runs.
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, id, id, TextMessage.obtain("在吗"));
        User user = new User();
        user.id = other.id;
        RequestResult<Object> refused = new RequestResult<Object>();
        // The result is built by hand with code 2 and handed straight to success with a null
        // second argument, so no request is sent; the conversation must survive it.
        refused.code = 2;
        refused.message = "操作失败";
        new BlackUserCallback(open(user)).success(refused, null);
        assertTrue(RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, id) != null);
    }

    /**
     * Opens a profile for the given user, calls Accounts.settle, and fails early unless
     * userActivity has loaded, so later view checks never run against an empty screen.
     */
    static UserInfoActivity open(User user) throws Exception {
        Intent intent = new Intent(Accounts.app(), UserInfoActivity.class).putExtra("EXTRA_KEY_DATA", user);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        Accounts.settle(profile);
        assertTrue(profile.userActivity != null);
        return profile;
    }

    /**
     * Clicking moreImage shows a PopupWindow that Robolectric records on the application shadow;
     * the item is looked up and clicked inside its content view.
     */
    static void menu(UserInfoActivity profile, int item) {
        profile.moreImage.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    /**
     * Each call removes and returns one recorded intent, so it must follow exactly one click that
     * starts an activity.
     */
    static Intent next(UserInfoActivity profile) {
        return shadowOf(profile).getNextStartedActivity();
    }
}

/*
 * Drives the push receiver under Robolectric by sending the broadcasts the push SDK would send,
 * then checking what the app posts or starts. pushAndTap sends a custom-message broadcast and runs
 * the main looper. It then reads the notification with id 1001 and returns the intent its content
 * PendingIntent would start. The first test sends three extras through it and checks each target
 * screen and its extras; for the system message it also builds WebActivity from that intent. The
 * other tests check the opened-notification broadcast and WebActivity started without a URL.
 */
package com.calnenix.yeju.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.WebActivity;
import com.calnenix.yeju.activity.pub.MettingCommentActivity;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.ActivityHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Jobs F4 and F5: push messages become notifications whose tap opens the party, the system message page or the review page. */
@RunWith(RobolectricTestRunner.class)
public class YeJuReceiverTest {

    /** Broadcasts a custom message as the push service does, returns the intent the notification's tap starts. */
    static Intent pushAndTap(String message, String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MSG_ID, "1")
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Receivers run from tasks queued on the main looper, so without idling nothing would have
        // been posted yet and the lookup below would find no notification.
        ShadowLooper.idleMainLooper();
        // The id is fixed at 1001, so when one test pushes three times, each call reads whichever
        // notification was last posted under that id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        assertEquals(message, shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachPushKindOpensItsScreen() throws Exception {
        Intent party = pushAndTap("你报名的聚会开始了", "{\"id\":12,\"title\":\"周五之夜\",\"state\":1,\"is_system\":0,\"is_activity\":1}");
        assertEquals(PartyDetailActivity.class.getName(), party.getComponent().getClassName());
        // The id 12 from the extra JSON must arrive as a long extra named activity_id; the default
        // 0 makes a missing extra fail.
        assertEquals(12, party.getLongExtra("activity_id", 0));

        // Only state changes from the first push (1 to 3), and that alone must switch the target
        // from the party detail to the review screen, with the id under EXTRA_KEY_LONG.
        Intent review = pushAndTap("聚会结束了，去评价吧", "{\"id\":13,\"title\":\"周五之夜\",\"state\":3,\"is_system\":0,\"is_activity\":1}");
        assertEquals(MettingCommentActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(13, review.getLongExtra("EXTRA_KEY_LONG", 0));

        // a system message opens the plain web screen on the server's detail page
        Intent system = pushAndTap("系统通知", "{\"id\":5,\"title\":\"系统消息\",\"state\":0,\"is_system\":1,\"is_activity\":0}");
        assertEquals(WebActivity.class.getName(), system.getComponent().getClassName());
        // Setting up the activity with the saved intent runs its creation, so the WebView has
        // already been asked to load a page before the checks.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, system).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wvADView);
        // The expected URL is built with ApiClient.resolveUrl, so the check holds whatever host
        // the client is set to.
        assertEquals(ApiClient.resolveUrl("/PushApi/detail?id=5"), shadowOf(web).getLastLoadedUrl());
        assertEquals("系统消息", ((ActivityHeaderView) page.findViewById(R.id.activityHeaderView)).getTitle());
    }

    @Test
    public void anOpenedNotificationBringsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "2"));
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the first start recorded on the application, so this also
        // expects the opened broadcast to start nothing before MainActivity.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theWebScreenWithoutAUrlSaysSo() {
        // The intent carries no URL extra, so setup must take the path that shows the error toast
        // instead of loading a page.
        Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)).setup();
        assertEquals("页面地址错误...", ShadowToast.getTextOfLatestToast());
    }
}

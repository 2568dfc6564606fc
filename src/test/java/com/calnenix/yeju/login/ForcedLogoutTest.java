/*
 * Checks that a request answered as if the session were unknown ends the login. A real login is
 * stored first, and then its session is replaced with a value the server does not recognise.
 * Opening the new-friends screen then makes a server call. Its reply must show the logout toast,
 * start the guide as a fresh task, and leave neither a current user nor a session stored.
 */
package com.calnenix.yeju.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.contact.NewFriendsActivity;
import com.calnenix.yeju.activity.login.LaunchActivity;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A8: a reply with code 1 (the server does not know the session) clears the login and returns to the guide. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Test
    public void codeOneReturnsToTheGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestServer.get();
        UserDao.getInstance(app).logout();
        StartTest.storeLogin(app);
        // Overwrites the session the login just stored, so the screen's first request carries a
        // value the server does not know.
        SessionManager.getInstance(app).setSession("expired");

        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        TestServer.waitUntil(LoginTest.toast("退出登录..."));
        // Advances the main looper by 300 ms after the toast, so work posted after it, such as
        // starting the guide, has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), guide.getComponent().getClassName());
        // Together these two flags make the guide replace the whole back stack instead of sitting
        // on top of the new-friends screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, guide.getFlags());
        assertNull(UserDao.getInstance(app).getCurrentUser());
        assertNull(SessionManager.getInstance(app).getSession());
    }
}

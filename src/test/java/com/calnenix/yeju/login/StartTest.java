/*
 * Starts the app through its launcher entry and checks where the splash sends it. With no stored
 * login it goes to the guide. After a real login through UserDao it goes to the main screen with
 * is_connected set. The forced-logout test reuses storeLogin to get a stored user and session
 * before it replaces the session.
 */
package com.calnenix.yeju.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnenix.yeju.StartRunner;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.login.LaunchActivity;
import com.calnenix.yeju.activity.login.SplashActivity;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.SessionManager;
import com.calnenix.yeju.util.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** A1: the launcher's splash enters the main screen with a stored login, else the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.get();
        UserDao.getInstance(app).logout();
    }

    /**
     * Launches the app and expects a splash. It advances the main looper by 1.5 s so the splash's
     * delayed hand-off runs, and requires the splash to be finishing by then. It returns the
     * activity the splash started.
     */
    private Intent startAndWait() throws Exception {
        Activity splash = StartRunner.launch();
        assertTrue(splash instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutLoginTheGuideOpens() throws Exception {
        assertEquals(LaunchActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    /** Logs in the seeded organizer through the app's UserDao, which stores the user and the session. */
    static void storeLogin(final Context app) throws Exception {
        // The password is passed already hashed with DeviceUtil.hash. The callback does nothing,
        // because the wait below watches for the stored session rather than the reply.
        UserDao.getInstance(app).login("13800000000", DeviceUtil.hash("yeju123"), new Callback<RequestResult<User>>() {
            @Override
            public void success(RequestResult<User> result, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        // Returns only once a session has been stored, so a caller can use or replace it right
        // away.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SessionManager.getInstance(app).getSession() != null;
            }
        });
    }

    @Test
    public void storedLoginEntersTheMainScreen() throws Exception {
        storeLogin(app);
        Intent main = startAndWait();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The splash must start the main screen with is_connected true; the chat test starts the
        // main screen with false to cover the other case.
        assertTrue(main.getBooleanExtra("is_connected", false));
    }
}

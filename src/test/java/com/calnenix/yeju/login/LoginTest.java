/*
 * Drives the login screen against the test server. Empty fields are refused with a toast, a wrong
 * password brings back the server's error toast, and the right one opens the main screen. A
 * successful login also stores the user, connects the chat client under the user's id and sets the
 * session cookie for the API host. The second test picks another server from the dialog and shows
 * that the very next request goes there.
 */
package com.calnenix.yeju.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.login.LoginActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;

/** A3 server choice and A4 log in, on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Logs out any user an earlier test left behind before the activity is built, so the
        // screen always starts logged out.
        TestServer.get();
        UserDao.getInstance(RuntimeEnvironment.getApplication()).logout();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Builds a condition for TestServer.waitUntil that turns true once the latest toast has
     * exactly this text. Other tests in this package reuse it for replies that arrive later.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private void logIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.edtPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void logInOpensTheMainScreen() throws Exception {
        // The two empty-field cases are asserted right after the click with no wait, so they must
        // be answered on the screen without a server round trip.
        logIn("", "yeju123");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        logIn("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn("13800000000", "wrong1");
        TestServer.waitUntil(toast("手机号或密码错误"));

        logIn("13800000000", "yeju123");
        // Polls until the activity has started something, using peek so the intent stays queued
        // for the next line to take.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        User user = UserDao.getInstance(activity).getCurrentUser();
        assertEquals("13800000000", user.phone);
        assertEquals(String.valueOf(user.id), RongIM.getInstance().getRongIMClient().getCurrentUserId());
        // The WebView cookie for the API host must carry the stored session under the name
        // PHPSESSID.
        assertEquals("PHPSESSID=" + SessionManager.getInstance(activity).getSession(),
                android.webkit.CookieManager.getInstance().getCookie(ApiClient.host));
    }

    @Test
    public void chosenServerTakesTheNextRequest() throws Exception {
        // ApiClient.host is static, so the original value is kept here and put back in finally;
        // otherwise every later test would talk to the chosen server.
        String testHost = ApiClient.host;
        // the list's second entry, this machine's port 8443 (free, as for the start command)
        final ServerSocket chosen = new ServerSocket(8443, 1, InetAddress.getByName("localhost"));
        // Accepts one connection and closes it at once, so a request to the chosen server gets no
        // reply. Closing the socket in finally ends accept if it is still waiting, which lands in
        // the catch.
        new Thread() {
            @Override
            public void run() {
                try {
                    chosen.accept().close();
                } catch (IOException closed) {
                    // the test is over
                }
            }
        }.start();
        try {
            logIn("13800000000", "wrong1");
            TestServer.waitUntil(toast("手机号或密码错误"));

            activity.findViewById(R.id.tvServer).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 is the second entry of the server list, which the assertions below expect to
            // be localhost:8443.
            shadowOf(dialog).clickOnItem(1);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("localhost:8443", ApiClient.host);
            assertEquals("localhost:8443", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.tvServer).performClick();
            // Reopening the dialog must show the chosen entry checked, so the choice is remembered
            // rather than reset.
            assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            // the chosen server (here a socket that hangs up) answers the next log-in, not the earlier one
            logIn("13800000000", "wrong1");
            TestServer.waitUntil(toast("请求数据失败，请重试"));
        } finally {
            chosen.close();
            ApiClient.host = testHost;
        }
    }
}

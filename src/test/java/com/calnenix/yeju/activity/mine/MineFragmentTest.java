/*
 * Hosts MineFragment in a bare FragmentActivity, adding it to the content view and committing at
 * once with executePendingTransactions, so its view exists before any check. The first test
 * completes the profile only on the server. The fragment therefore first shows the stored
 * incomplete user and must then replace the name after its refresh. The click helper taps a row
 * and reads the intent the host started. The second test clears the stored user and checks that
 * the edit row still opens.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.fragment.MineFragment;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** D1: the mine tab shows the stored user, refreshes it from the server and opens each row's page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheRefreshedUserAndOpensEachRow() throws Exception {
        final User u = Accounts.register("小夜", "", false);
        Accounts.login(u.phone);
        // completed on the server only: the stored user is still the incomplete one
        Accounts.Reply<RequestResult<User>> update = new Accounts.Reply<RequestResult<User>>();
        // Only the server copy gets the new nickname and fields. The stored user still has its
        // registration data.
        Accounts.rest().userUpdate("小夜新", "1995", "广州", "音乐", 1, "爱唱歌", update);
        update.await();

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        final View v = mine.getView();
        assertEquals("小夜", text(v, R.id.tvName));
        assertEquals(u.account, text(v, R.id.tvNumber));
        // The point marker shows while the stored profile is incomplete.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ivPoint).getVisibility());

        // Polls until the refresh reply replaces the name. After that, UserDao must hold the
        // refreshed user as well.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小夜新".equals(text(v, R.id.tvName));
            }
        });
        assertEquals("音乐", UserDao.getInstance(Accounts.app()).getCurrentUser().hobby);
        // the next resume reads the refreshed user, whose profile is complete
        host.pause().resume();
        // INVISIBLE, not GONE, is expected, so the marker keeps its space in the layout.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.ivPoint).getVisibility());

        // Each click consumes the next started intent, so the rows are checked one at a time in
        // this order.
        assertEquals(EditInfoActivity.class.getName(), click(host, v, R.id.tvEditInfo).getComponent().getClassName());
        Intent level = click(host, v, R.id.llState);
        assertEquals(IonicActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/point/level", level.getStringExtra("EXTRA_URL"));
        Intent parties = click(host, v, R.id.llMyApply);
        assertEquals(UserApplyActivity.class.getName(), parties.getComponent().getClassName());
        // The user id goes to UserApplyActivity as EXTRA_KEY_LONG. The fallback of 0 makes the
        // check fail if the extra is missing.
        assertEquals(u.id, parties.getLongExtra("EXTRA_KEY_LONG", 0));
        assertEquals(SettingActivity.class.getName(), click(host, v, R.id.llSetting).getComponent().getClassName());
        Intent service = click(host, v, R.id.llServiceContact);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(u.id, ((User) service.getSerializableExtra("EXTRA_KEY_DATA")).id);
        Intent points = click(host, v, R.id.llExchange);
        assertEquals(IonicActivity.class.getName(), points.getComponent().getClassName());
        // The points page uses a server URL, so only its path is checked. EXTRA_INTEGRAL asks for
        // the native header.
        assertTrue(points.getStringExtra("EXTRA_URL").endsWith("/h5/www/#/point/integral"));
        assertTrue(points.getBooleanExtra("EXTRA_INTEGRAL", false));
        host.pause().stop().destroy();
    }

    @Test
    public void theEditRowOpensBeforeAnyUserIsStored() throws Exception {
        TestServer.get();
        // With no saved user, the fragment has no current user to show.
        UserDao.getInstance(Accounts.app()).deleteSavedUser();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(EditInfoActivity.class.getName(), click(host, mine.getView(), R.id.tvEditInfo).getComponent().getClassName());
        host.pause().stop().destroy();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent click(ActivityController<?> host, View v, int id) {
        v.findViewById(id).performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }
}

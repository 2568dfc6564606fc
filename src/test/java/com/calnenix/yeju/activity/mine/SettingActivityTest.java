/*
 * Drives the settings screen end to end under Robolectric. A newly registered user changes profile
 * visibility through a single-choice dialog and turns off strangers' requests, and
 * Accounts.refresh reads the stored user back to confirm that both values reached the server. A
 * second activity instance must then start from the saved values, and each row is clicked to check
 * the intent it starts or the toast it shows. The exit button runs last because confirming it logs
 * the user out, after which no current user is stored.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.activity.login.LaunchActivity;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** D4: settings; visibility and strangers' requests are sent and kept; the rows open their pages; log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savesVisibilityAndStrangersAndOpensEachRow() throws Exception {
        User u = Accounts.register("小星", "", false);
        Accounts.login(u.phone);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh account starts visible to all, with the strangers toggle checked.
        assertEquals("全部可见", visible(setting));
        ToggleButton strangers = (ToggleButton) setting.findViewById(R.id.toBtnStranger);
        assertTrue(strangers.isChecked());

        setting.findViewById(R.id.llPersonalData).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the friends-only choice; the second visit reads it back as 好友可见 and the server
        // stores it as isView 1.
        shadowOf(choice).clickOnItem(1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands a button's click to its listener through the main looper
        Accounts.settle(setting);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A single click moves the toggle from checked to unchecked, and the server keeps that as
        // isRejection 0.
        strangers.performClick();
        Accounts.settle(setting);
        User server = Accounts.refresh();
        assertEquals(1, server.isView);
        assertEquals(0, server.isRejection);

        // kept: a new visit shows what was saved
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("好友可见", visible(setting));
        assertFalse(((ToggleButton) setting.findViewById(R.id.toBtnStranger)).isChecked());

        Intent password = click(setting, R.id.llPasswordChange);
        assertEquals(IonicActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/user/changePwd", password.getStringExtra("EXTRA_URL"));
        Intent phone = click(setting, R.id.llMobileBinding);
        assertEquals(IonicActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/user/bindPhone", phone.getStringExtra("EXTRA_URL"));
        assertEquals(BlackListActivity.class.getName(), click(setting, R.id.llBlackList).getComponent().getClassName());
        // No app market is available in the test environment, so the rating row records no started
        // activity and shows a toast instead.
        assertNull(click(setting, R.id.llEvaluation));
        assertEquals("您的系统中没有安装应用市场", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.llUpdate).performClick();
        // Idling the main looper runs any work the update check posted, so its toast exists before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.btnExit).performClick();
        // Only the positive button of the logout confirmation logs out; the looper is idled so its
        // listener runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent launch = shadowOf(setting).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the existing task, so the launch screen opens with
        // nothing behind it to go back to.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserDao.getInstance(Accounts.app()).getCurrentUser());
    }

    /**
     * Reads the label as currently shown, so the same check serves both the first and the second
     * activity instance.
     */
    static String visible(SettingActivity setting) {
        return ((TextView) setting.findViewById(R.id.tvVisible)).getText().toString();
    }

    /**
     * Returns the next intent Robolectric recorded for the activity, or null when the click
     * started none. Each call consumes one recorded intent, so there must be exactly one call per
     * click.
     */
    static Intent click(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }
}

/*
 * Opens ServiceActivity with a logged-in user passed as EXTRA_KEY_DATA, first a plain registered
 * user and then the organizer account. The plain user can start the dial intent for the service
 * line. From the organizers row, that user gets only a toast and no started activity. The
 * organizer gets IonicActivity on the bundled page for managing parties.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D6: the service page calls the service line; only organizers open the party management page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    @Test
    public void callsAndLetsOnlyOrganizersManage() throws Exception {
        User plain = Accounts.register("小月", "", false);
        ServiceActivity service = open(Accounts.login(plain.phone));
        assertTrue(((TextView) service.findViewById(R.id.tvDetail)).getText().toString().contains("请联系公司客服"));
        service.findViewById(R.id.llCallService).performClick();
        Intent call = shadowOf(service).getNextStartedActivity();
        // The action is ACTION_CALL with a tel URI, which places the call directly instead of
        // opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        service.findViewById(R.id.llOrganizers).performClick();
        assertEquals("对不起,您不是活动组织者", ShadowToast.getTextOfLatestToast());
        // No intent may have been started, since the refusal is only a toast.
        assertNull(shadowOf(service).getNextStartedActivity());

        service = open(Accounts.login(Accounts.ORGANIZER));
        service.findViewById(R.id.llOrganizers).performClick();
        Intent manage = shadowOf(service).getNextStartedActivity();
        assertEquals(IonicActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/activity/managerListActivity", manage.getStringExtra("EXTRA_URL"));
    }

    static ServiceActivity open(User user) {
        // The user object travels serialized in the intent. The screen's organizer check is made
        // against this user.
        Intent intent = new Intent(Accounts.app(), ServiceActivity.class).putExtra("EXTRA_KEY_DATA", user);
        return Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
    }
}

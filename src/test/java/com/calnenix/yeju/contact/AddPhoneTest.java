/*
 * Tests adding friends from the phone book against a fake contacts provider. DeviceContacts
 * answers two kinds of query from the static book table, contacts and per-contact numbers, and is
 * registered under the contacts authority before AddPhoneActivity opens. Three entries cover three
 * row states: a registered non-friend, an unregistered number and an existing friend. The test
 * checks that invite starts an SMS intent and that add sends a request the other user can list. It
 * also checks that, once the friend turns requests off, a second add is refused.
 */
package com.calnenix.yeju.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.contact.AddPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** C2: friends from the phone book (match, invite by SMS, add). */
@RunWith(RobolectricTestRunner.class)
public class AddPhoneTest {
    /**
     * Rows of {contact id, display name, number}; query reads this field on every call, so it must
     * be set before the activity queries.
     */
    static String[][] book;

    /** The device's contacts provider, holding the rows of `book` (id, display name, number). */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The phone-number URI gets contact id and number columns, and any other URI gets id
            // and display name; this is how the two queries are told apart.
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(phones
                    ? new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] row : book) {
                if (!phones) {
                    c.addRow(new Object[]{row[0], row[1]});
                } else if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + row[0])) {
                    c.addRow(new Object[]{row[0], row[2]});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void matchInviteAndAdd() throws Exception {
        People friend = People.register("通讯录好友");
        People me = People.register("我");
        People known = People.register("老朋友");
        me.befriend(known);
        // "13" plus nine digits of the nanosecond clock forms an 11-digit number that changes from
        // run to run.
        String stranger = "13" + String.valueOf(System.nanoTime()).substring(0, 9);
        // The friend's number has a space after its third digit, so it only matches if spaces are
        // ignored; the known friend's number is left unchanged.
        book = new String[][]{{"1", "老同学", friend.phone.substring(0, 3) + " " + friend.phone.substring(3)}, {"2", "陌生人", stranger}, {"3", "老朋友", known.phone}};
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        me.logIn();

        ActivityController<AddPhoneActivity> c = Robolectric.buildActivity(AddPhoneActivity.class).setup();
        final ListView list = (ListView) c.get().findViewById(R.id.lvAddPhone);
        // Rows appear only after matching against the server, so the test waits for all three rows
        // before reading them.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        TextView invite = null;
        TextView add = null;
        View added = null;
        int strangerRow = 0;
        // Rows are sorted by button text rather than position: 邀请 marks the unregistered number,
        // 已添加 the existing friend, and anything else the add button.
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView button = (TextView) row.findViewById(R.id.tvAdd);
            if ("邀请".equals(button.getText().toString())) {
                invite = button;
                strangerRow = i;
            } else if ("已添加".equals(button.getText().toString())) {
                added = row;
            } else {
                add = button;
            }
        }
        assertEquals("添加", add.getText().toString());
        // the friend's row, reused for the stranger, invites again
        assertTrue(list.getAdapter().getView(strangerRow, added, list).findViewById(R.id.tvAdd).isEnabled());

        invite.performClick();
        Intent sms = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + stranger, sms.getDataString());

        // The test waits for the sent toast, then checks on the friend's side that the first
        // pending request came from me.
        add.performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(me.id, friend.call("/UserApi/listFriendsRequest").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong());

        // a refused request reaches the screen with the server's message
        friend.call("/UserApi/setIsRejection", "is_rejection", "0");
        // is_rejection 0 matches what SettingActivityTest stores when strangers' requests are
        // turned off, so this second request is the refused one.
        add.performClick();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "对方拒绝了你的请求".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Taking the controller down ends the activity before the next test runs.
        c.pause().stop().destroy();
    }
}

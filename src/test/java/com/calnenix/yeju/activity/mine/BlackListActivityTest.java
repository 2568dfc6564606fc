/*
 * Checks the black list screen against the test server. Three fresh users are registered, and the
 * last one logs in and blocks the other two through the REST client. The screen is then built and
 * polled until its list holds both. Removing one row is checked both in the adapter and with a
 * fresh blackList request. Tapping the remaining row must start UserInfoActivity with that user.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** D5: the black list lists the blocked users, removes the one whose remove is tapped, and opens a profile. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Test
    public void removesTheTappedUserAndOpensAProfile() throws Exception {
        User first = Accounts.register("甲", "", false);
        User second = Accounts.register("乙", "", false);
        User me = Accounts.register("丙", "", false);
        Accounts.login(me.phone);
        // Each block call is awaited, which also asserts a server code of 0. Both users are
        // therefore on the list before the screen loads.
        for (User u : new User[] {first, second}) {
            Accounts.Reply<RequestResult<?>> black = new Accounts.Reply<RequestResult<?>>();
            Accounts.rest().blackUser(u.id, black);
            black.await();
        }

        ActivityController<BlackListActivity> screen = Robolectric.buildActivity(BlackListActivity.class).setup();
        final BlackListActivity blackList = screen.get();
        final ListView list = (ListView) blackList.findViewById(R.id.lvBlackList);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The row at index 1 is built straight from the adapter. Its name is read before the click
        // because the test does not assume the order of the two users, and the kept user is worked
        // out from that name below.
        View row = list.getAdapter().getView(1, null, list);
        String removed = ((TextView) row.findViewById(R.id.tvName)).getText().toString();
        row.findViewById(R.id.tvRemove).performClick();
        // settle waits until the loading overlay is hidden, which means the remove request has its
        // reply.
        Accounts.settle(blackList);

        assertEquals(1, list.getAdapter().getCount());
        User kept = (User) list.getAdapter().getItem(0);
        // If the removed row showed 甲, the kept user must be the second one; otherwise it is the
        // first.
        assertEquals(removed.equals("甲") ? second.id : first.id, kept.id);
        Accounts.Reply<RequestListResult<User>> server = new Accounts.Reply<RequestListResult<User>>();
        Accounts.rest().blackList(server);
        assertEquals(1, server.await().data.size());
        assertEquals(kept.id, server.result.data.get(0).id);

        // performItemClick needs a row view, and a fresh one from the adapter is enough. The id 0
        // passed here plays no part in the checks.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(blackList).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kept.id, ((User) profile.getSerializableExtra("EXTRA_KEY_DATA")).id);
        // leaves the event bus, as the screen does when it closes
        screen.pause().stop().destroy();
    }
}

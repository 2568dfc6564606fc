/*
 * Checks the list of parties a user applied to. The organizer account creates twelve parties and
 * records each new id from its own list, and a fresh user then applies to all of them. The screen
 * for that user shows ten rows, a pull up appends the other two, and the pull mode drops to
 * PULL_FROM_START once no more pages remain. A restart must reload page 1 without duplicates and
 * restore BOTH, after which paging and pulling down run again. Pulls are driven by calling the
 * list's own refresh listener, fetched by reflection, rather than by gestures.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** D7: a user's parties, ten a page: pulling up appends the next page, pulling down shows page 1 again; a row opens its party. */
@RunWith(RobolectricTestRunner.class)
public class UserApplyActivityTest {

    @Test
    public void pagesAndOpensAParty() throws Exception {
        User joiner = Accounts.register("小聚", "", false);
        User organizer = Accounts.login(Accounts.ORGANIZER);
        // Times are in epoch seconds: each party begins one day (86400 s) after now and ends two
        // hours (7200 s) later, so every party lies in the future when the joiner applies.
        long begin = System.currentTimeMillis() / 1000 + 86400;
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < 12; i++) {
            Accounts.Reply<RequestResult<?>> add = new Accounts.Reply<RequestResult<?>>();
            Accounts.rest().createActivity("湖畔聚会" + i, 0, 6, null, begin, begin + 7200, 50, 30, 20, "", add);
            add.await();
            Accounts.Reply<RequestListResult<Activity>> mine = new Accounts.Reply<RequestListResult<Activity>>();
            // The new party's id is read from the first row of the organizer's list, fetched after
            // every create, so ids follows creation order.
            Accounts.rest().listUserActivity(organizer.id, 0, 0, 1, 1, mine);
            ids.add(mine.await().data.get(0).id);
        }
        Accounts.login(joiner.phone);
        for (long id : ids) {
            Accounts.Reply<RequestResult<?>> apply = new Accounts.Reply<RequestResult<?>>();
            Accounts.rest().apply(id, 0, apply);
            apply.await();
        }

        Intent intent = new Intent(Accounts.app(), UserApplyActivity.class)
                .putExtra("EXTRA_KEY_LONG", joiner.id).putExtra("EXTRA_KEY_INT", 0);
        ActivityController<UserApplyActivity> screen = Robolectric.buildActivity(UserApplyActivity.class, intent).setup();
        UserApplyActivity parties = screen.get();
        Accounts.settle(parties);
        // Twelve applied parties at ten per page means the first load fills exactly ten rows.
        assertEquals(10, parties.adapter.getCount());
        PullToRefreshBase.OnRefreshListener2<ListView> pull = refreshListener(parties);
        pull.onPullUpToRefresh(parties.listView);
        awaitRows(parties, 12);
        // The second page holds only 2 of a possible 10 rows, so only pulling from the start stays
        // enabled.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, parties.listView.getMode());

        // the list's first row comes after the pull header
        ListView list = parties.listView.getRefreshableView();
        // The first party row must open ids.get(11), the last party created, so the list is
        // expected newest first.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(parties).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) ids.get(11), detail.getLongExtra("activity_id", 0));

        // coming back from the party shows each party once, from page 1; paging and pulling down go on from there
        screen.pause().stop().restart().start().resume();
        awaitRows(parties, 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, parties.listView.getMode());
        pull.onPullUpToRefresh(parties.listView);
        awaitRows(parties, 12);
        pull.onPullDownToRefresh(parties.listView);
        awaitRows(parties, 10);
    }

    /**
     * Polls through TestServer.waitUntil until the adapter holds exactly rows items, because page
     * results arrive after the call that asked for them.
     */
    static void awaitRows(final UserApplyActivity parties, final int rows) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parties.adapter.getCount() == rows;
            }
        });
    }

    /** The listener a pull on the list calls. */
    @SuppressWarnings("unchecked")
    static PullToRefreshBase.OnRefreshListener2<ListView> refreshListener(UserApplyActivity parties) throws Exception {
        // The field is read after setup, so it holds the listener the activity installed on its
        // pull-to-refresh list.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(parties.listView);
    }
}

/*
 * Robolectric tests for the bar and KTV party list pages inside MainActivity, checking filters,
 * paging and empty states. openMain logs a user in, saves the city in AppSettings and starts
 * MainActivity. page then finds the PartyListFragment of the wanted type, and the wait helpers
 * poll its PullToRefreshListView until the server reply is shown and no refresh is running. choose
 * opens one filter tab (area, fee or sort) and taps an option by its text in the shared option
 * list lvTab. The main field keeps the last-opened controller so tests can pause and resume it and
 * read pages from inside polling callbacks.
 */
package com.calnenix.yeju.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.component.ChooseView;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.fragment.PartyListFragment;
import com.calnenix.yeju.model.Area;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.storage.AppSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** B4: the bar and KTV party lists, their filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class PartyListTest {
    /**
     * Holds the controller from the latest openMain. A test that calls openMain twice replaces it,
     * while both controllers stay in Parties.opened.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        Parties.closeAll();
    }

    private MainActivity openMain(People me, String city) throws Exception {
        // Looks the city up by name for this user through Parties.city before opening the main
        // screen.
        return openMain(me, Parties.city(me, city));
    }

    private MainActivity openMain(People me, City city) throws Exception {
        me.logInWithoutChat();
        // The city is saved before setup, so the list pages start out with it.
        AppSettings.saveCity(city);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Parties.opened.add(main);
        return main.get();
    }

    /**
     * Type 0 is the bar page and type 1 the KTV page, matching the row types the tests expect on
     * each page. Throws AssertionError if no fragment of that type exists.
     */
    static View page(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartyListFragment && ((PartyListFragment) f).type == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no list page of type " + type);
    }

    static PullToRefreshListView list(View page) {
        return (PullToRefreshListView) page.findViewById(R.id.lvPub);
    }

    /** Waits until the page lists rows and every row passes the check. */
    static void waitRows(final View page, final String field, final Object... allowed) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter rows = Parties.rows(list(page).getRefreshableView());
                // An empty list, or one still refreshing, may hold rows from before a filter
                // change, so neither counts as ready.
                if (rows.getCount() == 0 || list(page).isRefreshing()) {
                    return false;
                }
                for (int i = 0; i < rows.getCount(); i++) {
                    com.calnenix.yeju.model.Activity a = (com.calnenix.yeju.model.Activity) rows.getItem(i);
                    // The field name selects storeName, manFee or, for anything else, type. Values
                    // are compared with equals after boxing, so the allowed values must share the
                    // field's boxed type, which is why the fee check passes 300.0 and not 300.
                    Object value = field.equals("store") ? a.storeName : field.equals("fee") ? (Object) a.manFee : a.type;
                    // Every row must match one allowed value. One row outside the filter keeps the
                    // wait going.
                    if (!java.util.Arrays.asList(allowed).contains(value)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    static void waitCount(final View page, final int n) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires the exact count and an idle refresh, so a half-finished page load does
                // not satisfy it.
                return Parties.rows(list(page).getRefreshableView()).getCount() == n && !list(page).isRefreshing();
            }
        });
    }

    static void choose(View page, int tab, String option) {
        ((ChooseView) page.findViewById(tab == 0 ? R.id.cvCity : tab == 1 ? R.id.cvCost : R.id.cvSort)).performClick();
        ListView options = (ListView) page.findViewById(R.id.lvTab);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are matched by equals on the adapter item, so the text must match exactly,
            // for example "海珠区" and not "海珠".
            if (option.equals(options.getAdapter().getItem(i))) {
                Parties.tapRow(options, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void eachPageListsItsTypeAndPullUpAppendsTheNextPage() throws Exception {
        People organizer = People.organizer();
        // Eleven bar parties, one more than the ten rows of a first page, so a second page has at
        // least one row to add.
        for (int i = 0; i < 11; i++) {
            Parties.create(organizer, 1, "翻页聚会" + i, 0, 24 + i, 30 + i, 100);
        }
        // This party is created with 1 where the bar parties pass 0, and the KTV page is expected
        // to list only rows of type 1.
        Parties.create(organizer, 3, "K歌聚会", 1, 24, 30, 100);
        MainActivity activity = openMain(People.register("翻页的人"), "广州市");
        // The server's total_count caps the expected size after paging. With a total of 15, the
        // second pull leaves 15 rows.
        int total = organizer.call("/ActivityApi/listActivity", "city_id", "2108", "area_id", "0", "type", "0", "fee", "",
                "sort", "0", "page", "1").get("total_count").getAsInt();

        View bars = page(activity, 0);
        View ktv = page(activity, 1);
        waitRows(ktv, "type", 1);
        waitCount(bars, 10);
        Object first = Parties.rows(list(bars).getRefreshableView()).getItem(0);
        Parties.pull(list(bars), true);
        waitCount(bars, Math.min(20, total));
        // The first row is unchanged after the pull, which shows the next page was appended and
        // did not replace the first.
        assertEquals(first, Parties.rows(list(bars).getRefreshableView()).getItem(0));
        // When every party fits in two pages, the list is expected to allow only pull-from-start.
        // The test forces pull-from-end and releases to confirm that another load is refused with
        // the "已经是最后一页" toast, then restores the mode.
        if (total <= 20) {
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(bars).getMode());
            list(bars).setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            Parties.release(list(bars));
            assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
            list(bars).onRefreshComplete();
            list(bars).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Pulling from the start reloads from page one, so the list drops back to ten rows.
        Parties.pull(list(bars), false);
        waitCount(bars, 10);

        // Index 1 skips the list's header view, so the tap opens the same party as the first data
        // row recorded before paging.
        Parties.tapRow(list(bars).getRefreshableView(), 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((com.calnenix.yeju.model.Activity) first).id, detail.getLongExtra("activity_id", 0));
    }

    @Test
    public void filtersSendAreaFeeAndSortAndACityChangeDropsTheArea() throws Exception {
        People organizer = People.organizer();
        Parties.create(organizer, 2, "江边聚会", 0, 30, 34, 300);
        Parties.create(organizer, 2, "江边早场", 0, 20, 24, 350);
        Parties.create(organizer, 2, "江边贵场", 0, 22, 26, 800);
        Parties.create(organizer, 4, "深圳聚会", 0, 20, 24, 100);
        MainActivity activity = openMain(People.register("挑选的人"), "广州市");
        View bars = page(activity, 0);
        // Waits until the bar page has loaded and shows only type 0 rows before any filter is
        // changed.
        waitRows(bars, "type", 0);

        choose(bars, 0, "海珠区");
        // The area filter leaves only parties at 珠江夜色酒吧, so the party at the other store must drop
        // out.
        waitRows(bars, "store", "珠江夜色酒吧");
        choose(bars, 1, "200-400元");
        // The 200-400 range keeps the parties with fees 300 and 350 and drops the one at 800.
        waitRows(bars, "fee", 300.0, 350.0);
        choose(bars, 2, "时间最早");
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page is looked up again through main inside the callback, so the check
                // always reads the current fragment's list.
                ListAdapter rows = Parties.rows(list(page(main.get(), 0)).getRefreshableView());
                return rows.getCount() >= 2 && ((com.calnenix.yeju.model.Activity) rows.getItem(0)).beginTime
                        <= ((com.calnenix.yeju.model.Activity) rows.getItem(1)).beginTime;
            }
        });
        assertEquals("200-400元", ((ChooseView) bars.findViewById(R.id.cvCost)).getChooseText());

        // a custom range confirmed on the KTV page stays on the KTV page
        activity.findViewById(R.id.tvKtv).performClick();
        View ktv = page(activity, 1);
        ((ChooseView) ktv.findViewById(R.id.cvCost)).performClick();
        ktv.findViewById(R.id.confirm).performClick();
        // Confirming the KTV fee chooser with nothing entered gives "0-不限". The bar page must keep
        // its own "200-400元", since each page holds its own filter.
        assertEquals("0-不限", ((ChooseView) ktv.findViewById(R.id.cvCost)).getChooseText());
        assertEquals("200-400元", ((ChooseView) bars.findViewById(R.id.cvCost)).getChooseText());

        // another city: its parties, the whole city
        activity.findViewById(R.id.tvPub).performClick();
        // With the fee filter cleared, the 800 party must come back, which shows the earlier range
        // was actually sent to the server.
        choose(bars, 1, "费用不限");
        final View barPage = bars;
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter rows = Parties.rows(list(barPage).getRefreshableView());
                for (int i = 0; i < rows.getCount(); i++) {
                    if (((com.calnenix.yeju.model.Activity) rows.getItem(i)).manFee == 800) {
                        return true;
                    }
                }
                return false;
            }
        });
        Parties.find(activity.findViewById(R.id.activityHeaderView), "广州市").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen is paused while the chooser is away. The new city is saved before the result
        // and the resume, just as the chooser would leave it.
        main.pause();
        AppSettings.saveCity(Parties.city(organizer, "深圳市"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        main.resume();
        waitRows(bars, "store", "海岸酒吧");
        // After the city changes, the page lists the new city's store and its area label resets to
        // "全市范围" instead of keeping the old city's area.
        assertEquals("全市范围", ((ChooseView) bars.findViewById(R.id.cvCity)).getChooseText());
    }

    @Test
    public void aPageWithNoPartiesSaysSo() throws Exception {
        MainActivity activity = openMain(People.register("杭州的人"), "杭州市");
        final View ktv = page(activity, 1);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A city with no parties shows tvNoActivity, and the list must be empty once it
                // does.
                return ktv.findViewById(R.id.tvNoActivity).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Parties.rows(list(ktv).getRefreshableView()).isEmpty());
    }

    @Test
    public void anAreaLabelFiltersByThatArea() throws Exception {
        Parties.create(People.organizer(), 2, "海珠夜场", 0, 30, 34, 300);
        People me = People.register("选海珠的人");
        City named = Parties.city(me, "广州市");
        // An extra empty Area at the front of the city's list must not stop the named area from
        // being picked and filtered by.
        named.area.add(0, new Area());
        View bars = page(openMain(me, named), 0);
        choose(bars, 0, "海珠区");
        waitRows(bars, "store", "珠江夜色酒吧");

        // a city the server lists without areas: the page offers its own labels
        City bare = Parties.city(me, "广州市");
        // With no areas from the server, the page supplies its own labels. Picking one sets the
        // chooser text to that label.
        bare.area = null;
        bars = page(openMain(me, bare), 0);
        choose(bars, 0, "海珠");
        assertEquals("海珠", ((ChooseView) bars.findViewById(R.id.cvCity)).getChooseText());
    }

    @Test
    public void aListReplyWhileThePageIsAwayLeavesNoLoadingLayer() throws Exception {
        MainActivity activity = openMain(People.register("走开的人"), "广州市");
        View away = page(activity, 0);
        // 越秀区 has no seeded parties, so the page settles on the empty view.
        choose(away, 0, "越秀区");
        waitFor(away, R.id.tvNoActivity, View.VISIBLE);
        // The sort change starts a new load, and switching to llMine hides the page while that
        // reply is still on its way.
        choose(away, 2, "时间最早");
        activity.findViewById(R.id.llMine).performClick();
        waitFor(away, R.id.tvNoActivity, View.VISIBLE);
        activity.findViewById(R.id.tvPub).performClick();
        waitFor(page(activity, 0), R.id.tvNoActivity, View.VISIBLE);
        // Once back on the page, the empty view shows and the loading layer is gone, so no loading
        // overlay is left behind by the reply that arrived while the page was hidden.
        waitFor(page(activity, 0), R.id.rlFragmentLoading, View.GONE);
    }

    /**
     * Polls one view on the page until its visibility equals the given value.
     */
    static void waitFor(final View page, final int id, final int visibility) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(id).getVisibility() == visibility;
            }
        });
    }
}

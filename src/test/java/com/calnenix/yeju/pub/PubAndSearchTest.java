/*
 * Robolectric tests for the pub detail screen and for the search flow from SearchPubActivity to
 * SearchContentActivity and on to the party detail. The pub test opens PubDetailActivity with a
 * Store that carries only its id, waits for the rest to arrive from the server, then checks the
 * intents started by the phone, place and photo taps. The search test searches by keyword, by
 * history entry and by hot pub. Each time it opens the intent the search page started through
 * Parties.open, so every step runs on the same extras the app would pass. tearDown passes the
 * opened screens to Parties.closeAll.
 */
package com.calnenix.yeju.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.activity.pub.PubDetailActivity;
import com.calnenix.yeju.activity.pub.SearchContentActivity;
import com.calnenix.yeju.activity.pub.SearchPubActivity;
import com.calnenix.yeju.component.HorizontalListView;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.storage.AppSettings;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** B12 the pub detail, B13 search. */
@RunWith(RobolectricTestRunner.class)
public class PubAndSearchTest {
    @After
    public void tearDown() {
        Parties.closeAll();
    }

    /**
     * Waits for at least the given number of rows after any header, so extra rows from other data
     * still pass.
     */
    static void waitForCount(final ListView list, final int atLeast) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Parties.rows(list).getCount() >= atLeast;
            }
        });
    }

    @Test
    public void pubDetailShowsTheStoreAndOpensMapCallAndPhotos() throws Exception {
        People.register("看酒吧的人").logInWithoutChat();
        // Only the id is set. Address, phone, description and photos must all come from the
        // server, which is why the test waits on tvPlace first.
        Store store = new Store();
        store.id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubDetailActivity.class).putExtra("EXTRA_KEY_DATA", store);
        final PubDetailActivity pub = Parties.open(PubDetailActivity.class, intent);
        final TextView place = (TextView) pub.findViewById(R.id.tvPlace);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "广州市天河区天河路 100 号".equals(place.getText().toString());
            }
        });
        assertEquals("020-38880001", ((TextView) pub.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("现场乐队，精酿啤酒，周末有主题派对。", ((TextView) pub.findViewById(R.id.tvContent)).getText().toString());

        pub.findViewById(R.id.llPhone).performClick();
        Intent call = shadowOf(pub).getNextStartedActivity();
        // Tapping the phone row starts a direct call to the loaded number and not a dialer screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-38880001", call.getData().toString());
        pub.findViewById(R.id.llPlace).performClick();
        Intent map = shadowOf(pub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent carries the pub's coordinates as "location=lat,lng" with six decimals
        // each.
        assertTrue(map.getData().toString().contains("location=23.136500,113.327000"));

        HorizontalListView photos = (HorizontalListView) pub.findViewById(R.id.hlvImages);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking position 1 must open the viewer with both photo URLs and start it at index 1.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent viewer = shadowOf(pub).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("ImageViewerActivity_urls").size());
        assertEquals(1, viewer.getIntExtra("ImageViewerActivity_index", 0));
    }

    @Test
    public void searchByKeywordHistoryAndHotPubThenRefreshAndOpenAResult() throws Exception {
        People organizer = People.organizer();
        // The keyword takes a per-run suffix from nanoTime (a time ending in 12345 gives
        // "搜12345"), so the search should match only the party created here.
        String word = "搜" + (System.nanoTime() % 100000);
        long id = Parties.create(organizer, 2, word + "派对", 0, 30, 34, 100);
        People me = People.register("搜索的人");
        me.logInWithoutChat();
        AppSettings.saveCity(Parties.city(me, "广州市"));
        // Entry type 0 makes the page show the "热门酒吧" heading and load hot pubs and hot parties.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), SearchPubActivity.class).putExtra("EXTRA_KEY_INT", 0);
        SearchPubActivity search = Parties.open(SearchPubActivity.class, entry);
        assertEquals("热门酒吧", ((TextView) search.findViewById(R.id.tvHotType)).getText().toString());
        ListView hotStores = (ListView) search.findViewById(R.id.lvHotStore);
        waitForCount(hotStores, 2);
        waitForCount((ListView) search.findViewById(R.id.lvHotActivity), 1);

        EditText input = (EditText) search.findViewById(R.id.edtInputBox);
        input.setText(word);
        // Pressing the search key starts the results page with the typed word as EXTRA_KEY_STRING.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        Intent byWord = shadowOf(search).getNextStartedActivity();
        assertEquals(word, byWord.getStringExtra("EXTRA_KEY_STRING"));

        SearchContentActivity results = Parties.open(SearchContentActivity.class, byWord);
        final PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.lvActivity);
        waitForCount(list.getRefreshableView(), 1);
        assertEquals(1, Parties.rows(list.getRefreshableView()).getCount());
        // A pull-down refresh must reload the same single result rather than duplicate or lose it.
        Parties.pull(list, false);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.isRefreshing();
            }
        });
        assertEquals(1, Parties.rows(list.getRefreshableView()).getCount());
        // Tapping just past the header views opens the first result, which must be the party
        // created above.
        Parties.tapRow(list.getRefreshableView(), list.getRefreshableView().getHeaderViewsCount());
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("activity_id", 0));

        // back on the entry page the keyword is in the history
        search = Parties.open(SearchPubActivity.class, entry);
        ListView history = (ListView) search.findViewById(R.id.lvSearchHistory);
        assertEquals(word, history.getAdapter().getItem(0));
        Parties.tapRow(history, 0);
        assertEquals(word, shadowOf(search).getNextStartedActivity().getStringExtra("EXTRA_KEY_STRING"));

        // a hot pub lists that pub's parties
        hotStores = (ListView) search.findViewById(R.id.lvHotStore);
        waitForCount(hotStores, 2);
        int row = 0;
        // Walks the hot pub list until it finds the pub by name. The wait above ensures the list
        // has loaded first.
        while (!"珠江夜色酒吧".equals(hotStores.getAdapter().getItem(row))) {
            row++;
        }
        Parties.tapRow(hotStores, row);
        Intent byPub = shadowOf(search).getNextStartedActivity();
        // A search by pub carries no keyword extra.
        assertNull(byPub.getStringExtra("EXTRA_KEY_STRING"));
        SearchContentActivity pubResults = Parties.open(SearchContentActivity.class, byPub);
        ListView pubList = ((PullToRefreshListView) pubResults.findViewById(R.id.lvActivity)).getRefreshableView();
        waitForCount(pubList, 1);
        ListAdapter rows = Parties.rows(pubList);
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals("珠江夜色酒吧", ((Activity) rows.getItem(i)).storeName);
        }
        // The loop above passes on an empty list, so this check makes sure the pub search actually
        // returned rows.
        assertFalse(rows.isEmpty());
    }
}

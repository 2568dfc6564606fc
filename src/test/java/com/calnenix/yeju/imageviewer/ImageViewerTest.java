/*
 * Opens ImageViewerActivity on the two photos of store 1, fetched from TestServer through the
 * app's ApiClient. It drives the viewer with synthetic touch events: double taps zoom in and out,
 * a horizontal drag moves to the next page, and a two-finger pinch zooms back out. Each photo also
 * gets a link intent, and the test expects the toWeb button only when that intent has an activity
 * to handle it. Pages are found by the colour of their loaded bitmap. The main looper's clock is
 * advanced by hand so that Picasso's delivery, tap timeouts and zoom animations run.
 */
package com.calnenix.yeju.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.android.imageviewer.component.DetailImageView;
import com.calnenix.android.imageviewer.component.LargeDetailViewPager;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** E2: a pub's photos, served by the stand-in server, in the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewerTest {
    private static final int PURPLE = 0xFF8E44AD, SLATE = 0xFF2C3E50; // the seeded photos of store 1
    /**
     * Event time of the last synthetic touch; it only moves forward.
     */
    private long time = SystemClock.uptimeMillis();

    /**
     * Keeps the store from the detail reply; a failure is rethrown inside the callback.
     */
    static class StoreCallback implements Callback<RequestResult<Store>> {
        Store store;

        @Override
        public void success(RequestResult<Store> result, Response response) {
            store = result.data;
        }

        @Override
        public void failure(RetrofitError error) {
            throw error;
        }
    }

    /** The page view showing a photo of the colour, once it has loaded. */
    private static DetailImageView page(final LargeDetailViewPager pager, final int colour) throws Exception {
        final DetailImageView[] found = new DetailImageView[1];
        // Each round advances the clock 100 ms, then scans the pages the pager currently holds.
        TestServer.waitUntil(() -> {
            // Picasso hands its results on in batches, after a delay on its own thread: let the clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < pager.getChildCount(); i++) {
                DetailImageView view = (DetailImageView) pager.getChildAt(i);
                Bitmap bitmap = view.bitmapDisplayed.getBitmap();
                // Pixel (1, 1) must match the colour exactly. If several pages match, the last one
                // scanned is kept.
                if (bitmap != null && bitmap.getPixel(1, 1) == colour) {
                    found[0] = view;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void touch(View view, int action, float... xy) {
        // Each event comes at least 20 ms after the previous one and never behind the looper
        // clock. Two taps whose downs are 40 ms apart thus fall within a double tap, and event
        // times never run backwards.
        time = Math.max(time, SystemClock.uptimeMillis()) + 20;
        // Coordinates come as x, y pairs, so four floats make two pointers with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // One event for all pointers, with button, meta and edge state zero, precision 1 and
        // device 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void doubleTap(View pager) {
        touch(pager, MotionEvent.ACTION_DOWN, 160, 200);
        touch(pager, MotionEvent.ACTION_UP, 160, 200);
        touch(pager, MotionEvent.ACTION_DOWN, 160, 200);
        touch(pager, MotionEvent.ACTION_UP, 160, 200);
        // A second of clock lets the tap timeouts expire and any zoom animation finish before the
        // scale is read or the next gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pagesSwipeZoomAndLink() throws Exception {
        // The server is obtained before the API client is first used.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        StoreCallback callback = new StoreCallback();
        ApiClient.getRestClient(app).getStoreDetail(1, callback);
        TestServer.waitUntil(() -> callback.store != null);
        ArrayList<String> urls = new ArrayList<String>();
        // Image paths are resolved into full URLs, the form the viewer loads.
        for (Image image : callback.store.images) {
            urls.add(ApiClient.resolveUrl(image.path));
        }
        assertEquals(2, urls.size());
        // the first photo links to a web page that the device's browser opens; nothing opens the second's link
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(0)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(link, browser);
        ArrayList<Intent> links = new ArrayList<Intent>();
        links.add(link);
        links.add(new Intent("com.calnenix.yeju.NO_SUCH_ACTION"));

        Intent intent = new Intent(app, ImageViewerActivity.class);
        // The viewer reads its URLs, its starting index and one link intent per photo from these
        // extras; both lists are in photo order.
        intent.putStringArrayListExtra("ImageViewerActivity_urls", urls);
        intent.putExtra("ImageViewerActivity_index", 0);
        intent.putParcelableArrayListExtra("ImageViewerActivity_intents", links);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        LargeDetailViewPager pager = (LargeDetailViewPager) viewer.findViewById(R.id.imageViewPager);
        // the opening photo zooms at once: a double tap zooms in, another zooms back
        DetailImageView first = page(pager, PURPLE);
        float opening = first.getScale();
        doubleTap(pager);
        // More than half again the opening scale counts as zoomed in.
        assertTrue(first.getScale() > opening * 1.5f);
        doubleTap(pager);
        assertEquals(opening, first.getScale(), 0.01f);
        View toWeb = viewer.findViewById(R.id.toWeb);
        assertEquals(View.VISIBLE, toWeb.getVisibility());
        toWeb.performClick();
        // The click starts the first photo's link intent unchanged.
        assertEquals(link, shadowOf(viewer).getNextStartedActivity());

        // swipe right to left: the second photo, without a link
        touch(pager, MotionEvent.ACTION_DOWN, 280, 200);
        // Drags left in 30 px steps from 280 down to 40, 240 px in all, before lifting.
        for (int x = 250; x >= 40; x -= 30) {
            touch(pager, MotionEvent.ACTION_MOVE, x, 200);
        }
        touch(pager, MotionEvent.ACTION_UP, 40, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, toWeb.getVisibility());
        DetailImageView second = page(pager, SLATE);

        // double tap zooms in, a pinch zooms back out
        float fit = second.getScale();
        doubleTap(pager);
        float zoomed = second.getScale();
        assertTrue(zoomed > fit * 1.5f);

        // fingers from 280 px apart to 180 (a pinch narrower than the device's minimum span ends early)
        touch(pager, MotionEvent.ACTION_DOWN, 20, 200);
        // Pointer index 1 is shifted into the action, so the second finger goes down at x 300.
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 200, 300, 200);
        // Each step moves both fingers 10 px toward each other, five steps in all.
        for (int k = 10; k <= 50; k += 10) {
            touch(pager, MotionEvent.ACTION_MOVE, 20 + k, 200, 300 - k, 200);
        }
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 200, 250, 200);
        touch(pager, MotionEvent.ACTION_UP, 70, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(second.getScale() < zoomed);
        // The pinch lowers the zoom but not below the view's minimum scale, with a 0.01 margin for
        // rounding.
        assertTrue(second.getScale() >= second.minScale - 0.01f);
    }
}

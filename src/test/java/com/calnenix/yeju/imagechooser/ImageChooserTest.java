/*
 * Drives the image chooser end to end under Robolectric. A caller activity starts
 * ChooseDialogActivity, which sends the user through the album and image list screens or the
 * camera, then through ClipActivity when cropping, and finally returns a path on request code 100.
 * External storage is a Robolectric directory, and the media store is MediaStoreProvider, filled
 * by photo() with solid blue image files and their rows. Results between screens are handed on
 * with passResult, since each screen is built on its own from the intent its parent started.
 * Background scans, decodes and crops are awaited through waitUntil, which pumps the main looper,
 * and the ImageLoader singleton is drained after each test.
 */
package com.calnenix.yeju.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnenix.imagechooser.activity.AlbumActivity;
import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.calnenix.imagechooser.activity.ClipActivity;
import com.calnenix.imagechooser.activity.ImageListActivity;
import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.imagechooser.loader.ImageLoader;
import com.calnenix.yeju.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** E1: a caller opens the chooser and gets back the path of a photo taken or picked, cropped or shrunk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageChooserTest {
    /**
     * Opaque fill colour of every test image. Results are compared to it with near, since JPEG
     * coding shifts colours slightly.
     */
    private static final int BLUE = 0xFF1E5AC8;
    private Activity caller;

    @Before
    public void setUp() {
        // Each test starts with storage mounted; albumMessages changes it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The thumbnail loader is one object for the whole run, and its answers come through the main looper, which the
     * next test starts empty: each test lets the loads it started finish.
     */
    @After
    public void letTheLoaderFinish() throws Exception {
        // The private isScheduling flag of the loader singleton is read by reflection, as nothing
        // else here tells whether it still has work queued.
        final Field scheduling = ImageLoader.class.getDeclaredField("isScheduling");
        scheduling.setAccessible(true);
        waitUntil(() -> !scheduling.getBoolean(ImageLoader.getInstance()));
    }

    /** Runs the main looper until the condition holds: the scans, loads and crops finish off it. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second limit. Each round runs what is queued on the main looper, then sleeps 20 ms
        // so background threads can post more.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!condition.call() && System.currentTimeMillis() < end);
        // Checks the condition once more after the loop, so a timeout fails the test here rather
        // than at a later, less clear assertion.
        assertTrue(condition.call());
    }

    /** A photo file as a camera or screenshot leaves it, with its media store row. */
    private String photo(String dir, String name, long taken) throws Exception {
        // Paths are relative to the external storage root, so "DCIM/Camera" gives a folder the
        // album shows as Camera.
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        writeImage(file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // Only names ending in .png get the PNG type; everything else is recorded as JPEG.
        row.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        // Needs MediaStoreProvider registered first; each test that calls this sets it up.
        caller.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        // 400 by 300 pixels, so a shrunk result can be checked against the 400 px source width.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BLUE);
        FileOutputStream out = new FileOutputStream(file);
        // The format follows the file name. JPEG at quality 95 is lossy, which is why results are
        // compared with a tolerance.
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    private ChooseDialogActivity openChooser() {
        CropConfigHolder.getInstance().startChooser(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The chooser is opened for request code 100, the code the caller later reads its path
        // under.
        assertEquals(100, started.requestCode);
        // Built from the recorded intent, the dialog gets the same extras the holder put in.
        return Robolectric.buildActivity(ChooseDialogActivity.class, started.intent).setup().get();
    }

    private static AlbumActivity openAlbum(Intent intent) throws Exception {
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // Either view hidden means the scan has ended, whether with groups or with a message.
        waitUntil(() -> album.findViewById(R.id.loading_pb).getVisibility() != View.VISIBLE
                || album.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        return album;
    }

    private static String cellText(GridView grid, int position, int id) {
        // Asks the adapter for a fresh cell with no view to reuse, so the text is what it binds at
        // that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    private static void passResult(Activity to, Intent sent, Activity from) {
        // The sender must have finished. Its result code and intent are then delivered to the
        // waiting activity as the answer to the intent it sent, because built activities do not
        // pass results to each other on their own.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(sent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The album, grouped by folder in date-taken order, without the .nomedia folder; picks a group's image. */
    private String pickFromAlbum(ChooseDialogActivity dialog) throws Exception {
        // Four photos: two in DCIM/Camera taken at 1000 and 3000, one screenshot at 2000, and one
        // at 500 in a folder that the .nomedia file then hides.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        photo("DCIM/Camera", "a.jpg", 1000);
        photo("Pictures/Screenshots", "s.png", 2000);
        String picked = photo("DCIM/Camera", "b.jpg", 3000);
        photo("Android/cache", "c.jpg", 500);
        new File(Environment.getExternalStorageDirectory(), "Android/cache/.nomedia").createNewFile();

        dialog.findViewById(R.id.tvAlbums).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        AlbumActivity album = openAlbum(toAlbum.intent);
        GridView groups = (GridView) album.findViewById(R.id.images_gv);
        // The hidden folder gives no group, leaving Camera with its two photos, then Screenshots.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("Camera", cellText(groups, 0, R.id.group_item_title_tv));
        assertEquals("2张", cellText(groups, 0, R.id.group_item_count_tv));
        assertEquals("Screenshots", cellText(groups, 1, R.id.group_item_title_tv));

        groups.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toList = shadowOf(album).getNextStartedActivityForResult();
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, toList.intent).setup().get();
        assertEquals("Camera", list.getTitle().toString());
        GridView images = (GridView) list.findViewById(R.id.images_gv);
        assertEquals(2, images.getAdapter().getCount());
        // Position 1 must be b.jpg, the later Camera photo, so the list keeps a group's photos in
        // ascending date-taken order.
        images.performItemClick(null, 1, 1);
        // The list answers the album first, and the album then answers the dialog: the reverse of
        // the order in which they were opened.
        passResult(album, toList.intent, list);
        passResult(dialog, toAlbum.intent, album);
        return picked;
    }

    /** Crops in the clip screen; returns the clip screen after the dialog got its result. */
    private ClipActivity crop(ChooseDialogActivity dialog, String source) throws Exception {
        // With cropping on, the dialog's next start after a pick is the clip screen, carrying the
        // picked file under the extra "path".
        ShadowActivity.IntentForResult toClip = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(ClipActivity.class.getName(), toClip.intent.getComponent().getClassName());
        assertEquals(source, toClip.intent.getStringExtra("path"));
        final ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip.intent).setup().get();
        // A condition that is already true still runs one looper round, giving the clip screen
        // time to load its picture before the clip button is pressed.
        waitUntil(() -> true);
        clip.findViewById(R.id.id_action_clip).performClick();
        // Cropping runs off the main thread, so the wait lasts until the clip screen has finished.
        waitUntil(() -> clip.isFinishing());
        passResult(dialog, toClip.intent, clip);
        return clip;
    }

    /** The path the caller gets back on request code 100: a new image, not the picked one. */
    private Bitmap resultImage(ChooseDialogActivity dialog, String source) {
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        String path = shadowOf(dialog).getResultIntent().getStringExtra("path");
        // The path must differ from the source, so the caller gets a new file rather than the
        // photo itself.
        assertNotEquals(source, path);
        assertTrue(new File(path).isFile());
        return BitmapFactory.decodeFile(path);
    }

    private static boolean near(int expected, int actual) {
        // Sums the absolute differences of the red, green and blue channels, ignoring alpha. The
        // fill has 30, 90 and 200, so a pixel of 33, 88 and 205 differs by 10 and passes, while
        // any total of 24 or more fails.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    /** The frame the crop screen draws in white over the picture. */
    static class FrameCanvas extends Canvas {
        /**
         * The last white shape drawn, as "square" or "circle" plus its size in whole pixels. It
         * stays null if no white rectangle or circle is drawn.
         */
        String frame;

        FrameCanvas(View view) {
            // The canvas is sized to the view and backed by a bitmap, so the view's own drawing
            // runs through the overrides below.
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(this);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Only white paint counts, and any other rectangle leaves the recorded frame as it
            // was. A side from 60 to 360 gives "square 300".
            frame = paint.getColor() == Color.WHITE ? "square " + (int) (right - left) : frame;
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // The diameter is recorded, so a radius of 150 gives "circle 300", comparable with a
            // square's side.
            frame = paint.getColor() == Color.WHITE ? "circle " + (int) (2 * radius) : frame;
        }
    }

    @Test
    public void albumPickCroppedInASquare() throws Exception {
        // selectMode 0 crops, and with maxCount 10 the clip screen draws a square frame.
        CropConfigHolder.getInstance().reset().setSelectMode(0).setMaxCount(10);
        ChooseDialogActivity dialog = openChooser();
        String source = pickFromAlbum(dialog);
        ClipActivity clip = crop(dialog, source);

        // The maximum width the options give for the clip screen is both the frame's size and the
        // width and height of the cropped image.
        int size = CropConfigHolder.getInstance().getOptions(clip).getMaxWidth();
        assertEquals("square " + size, new FrameCanvas(clip.findViewById(R.id.id_clipImageLayout)).frame);
        Bitmap cropped = resultImage(dialog, source);
        assertEquals(size, cropped.getWidth());
        assertEquals(size, cropped.getHeight());
        // The centre of the crop lies inside the blue source, so it must be close to the fill
        // colour.
        assertTrue(near(BLUE, cropped.getPixel(size / 2, size / 2)));
    }

    @Test
    public void albumPickCroppedInACircle() throws Exception {
        // Same as the square case but with maxCount 20, which gives a circular frame.
        CropConfigHolder.getInstance().reset().setSelectMode(0).setMaxCount(20);
        ChooseDialogActivity dialog = openChooser();
        String source = pickFromAlbum(dialog);
        ClipActivity clip = crop(dialog, source);

        int size = CropConfigHolder.getInstance().getOptions(clip).getMaxWidth();
        assertEquals("circle " + size, new FrameCanvas(clip.findViewById(R.id.id_clipImageLayout)).frame);
        assertEquals(size, resultImage(dialog, source).getWidth());
    }

    @Test
    public void albumPickShrunkWithoutCrop() throws Exception {
        // selectMode 1 shrinks the picked photo instead of cropping it.
        CropConfigHolder.getInstance().reset().setSelectMode(1);
        final ChooseDialogActivity dialog = openChooser();
        String source = pickFromAlbum(dialog);
        waitUntil(() -> dialog.isFinishing());
        // No clip screen is started in this mode; the dialog answers the caller itself.
        assertNull(shadowOf(dialog).getNextStartedActivityForResult());
        Bitmap shrunk = resultImage(dialog, source);
        // The shrunk copy is no wider than the 400 px source, and its corner is still blue.
        assertTrue(shrunk.getWidth() <= 400 && near(BLUE, shrunk.getPixel(0, 0)));
    }

    @Test
    public void cameraPhotoGoesToTheCropScreen() throws Exception {
        CropConfigHolder.getInstance().reset().setSelectMode(0).setMaxCount(10);
        ChooseDialogActivity dialog = openChooser();
        // The provider must be in place before the photograph button is tapped, as the camera
        // intent's output Uri comes from it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        dialog.findViewById(R.id.tvPhotograph).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // the camera app writes its photo where it was asked to: the file behind the media store's Uri for it
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri's last segment is the row id, and that row's _data column names the file the
        // camera app would write.
        Cursor row = dialog.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id=?",
                new String[] {output.getLastPathSegment()}, null);
        row.moveToFirst();
        File photo = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
        row.close();
        // Writes the picture the camera app would have saved, then answers with no data intent, as
        // a camera writing to EXTRA_OUTPUT does.
        writeImage(photo);
        shadowOf(dialog).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        crop(dialog, photo.getPath());
        // The cropped result is as wide as the options' maximum width.
        assertEquals(CropConfigHolder.getInstance().getOptions(dialog).getMaxWidth(), resultImage(dialog, photo.getPath()).getWidth());
    }

    @Test
    public void cancelClosesTheChooserWithoutAPath() {
        ChooseDialogActivity dialog = openChooser();
        // Drops starts recorded during creation, so the final check sees only what the cancel
        // button does.
        shadowOf(dialog).clearNextStartedActivities();
        dialog.findViewById(R.id.layoutCancel).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        // Cancelling starts nothing and leaves RESULT_CANCELED for the caller.
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    private static String message(Activity album) {
        return ((TextView) album.findViewById(R.id.loading_fail_tv)).getText().toString();
    }

    @Test
    public void albumMessages() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The album opens without an intent. With storage removed, it shows its message before any
        // provider is needed.
        assertEquals("没有检测到SD卡", message(openAlbum(null)));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Mounted storage with an empty table gives a different message.
        assertEquals("没有找到图片", message(openAlbum(null)));

        // a row without its file's path fails the scan; a tap on the message scans again
        ContentValues broken = new ContentValues();
        broken.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        caller.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, broken);
        AlbumActivity album = openAlbum(null);
        assertEquals("加载失败，点击重试", message(album));
        // Deleting the row without a path and adding a good photo lets the retry succeed.
        caller.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data IS NULL", null);
        photo("DCIM/Camera", "a.jpg", 1000);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the message layout is enough to start the scan again.
        album.findViewById(R.id.loading_fail_layout)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        final GridView groups = (GridView) album.findViewById(R.id.images_gv);
        // The grid gets its adapter only once a scan succeeds, which marks the retry as done.
        waitUntil(() -> groups.getAdapter() != null);
        assertEquals(1, groups.getAdapter().getCount());
        // After success the loading layout is gone, message included.
        assertEquals(View.GONE, album.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void thumbnailOfACellNotMeasuredYet() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        final Bitmap[] thumbnail = new Bitmap[1];
        // An empty Point asks for a thumbnail for a cell with no measured size yet.
        ImageLoader.getInstance().loadImage(photo("DCIM/Camera", "t.jpg", 1), new Point(),
                (bitmap, path) -> thumbnail[0] = bitmap);
        waitUntil(() -> thumbnail[0] != null);
        // The loader still picks a usable size: the thumbnail is at least 40 px wide rather than
        // empty.
        assertTrue(thumbnail[0].getWidth() >= 40);
    }

    @Test
    public void foldersOfOneNameStayApart() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        photo("WeiXin/Camera", "w.jpg", 500);
        // Both folders are named Camera, but the .nomedia file hides only the WeiXin one.
        new File(Environment.getExternalStorageDirectory(), "WeiXin/Camera/.nomedia").createNewFile();
        photo("DCIM/Camera", "a.jpg", 1000);
        GridView groups = (GridView) openAlbum(null).findViewById(R.id.images_gv);
        // One group holding one photo shows that the hidden folder's photo was not merged in by
        // folder name.
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("1张", cellText(groups, 0, R.id.group_item_count_tv));
    }

    @Test
    public void samePhotoAskedAgainWhileDecoding() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/d.jpg");
        writeImage(file);
        final Bitmap[] second = new Bitmap[1];
        // The first request's callback ignores its result; only the second request is checked.
        ImageLoader.ResultCallback first = (bitmap, path) -> { };
        ImageLoader.ResultCallback again = (bitmap, path) -> second[0] = bitmap;
        Point size = new Point(100, 100);
        ImageLoader.getInstance().loadImage(file.getPath(), size, first);
        // asked again at once: its callback gets the thumbnail still being decoded, or memory has it already
        second[0] = ImageLoader.getInstance().loadImage(file.getPath(), size, again);
        // Filled either by the return value above or later by the callback, whichever delivers the
        // bitmap.
        waitUntil(() -> second[0] != null);
    }
}

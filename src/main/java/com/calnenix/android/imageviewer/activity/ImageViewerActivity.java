/*
 * Full-screen image viewer that pages through a list of image URLs passed in the launching Intent,
 * starting at a given index. onCreate reads the extras and builds the pager. Its adapter creates a
 * zoomable DetailImageView for each page and loads it with Picasso over a default bitmap. The
 * touch, scale and page-change listeners read and write the shared scaling and pageScrolling flags
 * to decide which gesture owns an event. An optional list of Intents, matched to the URLs by
 * index, controls a button whose visibility follows whether the current page's Intent resolves to
 * an activity.
 */
package com.calnenix.android.imageviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import com.calnenix.android.imageviewer.R;
import com.calnenix.android.imageviewer.component.DetailImageView;
import com.calnenix.android.imageviewer.component.LargeDetailViewPager;
import com.calnenix.android.imageviewer.gesture.PinchGestureDetector;
import com.calnenix.android.imageviewer.gesture.TouchGestureDetector;
import com.calnenix.android.imageviewer.pager.BasePagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageViewerActivity extends Activity {

    /**
     * Holds the position-to-view map that currentDetailView and PageChangeListener read.
     */
    ImagePagerAdapter adapter;

    PinchGestureDetector scaleDetector; // 伸缩手势检测

    TouchGestureDetector gestureDetector; // 其他手势检测, 用来处理滑动和双击

    LargeDetailViewPager pager;

    private ArrayList<String> imageUrls;

    private Bitmap defaultBitmap;
    private View intentButton;

    ArrayList<Intent> intents;

    // 当前索引, 用来显示或跳转对应的 Intent
    int currentIndex;

    private boolean stopped;
    private boolean destroyed;

    boolean scaling = false; // 是否正在缩放
    boolean pageScrolling = false; // 页面是否正在滑动

    /**
     * Created in the field initializer, so it is ready before onCreate registers it with the
     * pager.
     */
    LargeDetailViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Visibility is left unchanged when the current index is past the end of the Intent list, so
     * such a page keeps whatever state the last covered page set.
     */
    final void updateIntentButton() {
        if (intents != null && intentButton != null) {
            if (currentIndex < intents.size()) {
                Intent intent = intents.get(currentIndex);
                if (canHandleIntent(intent)) {
                    intentButton.setVisibility(View.VISIBLE);
                } else {
                    intentButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On versions before ECLAIR_MR1 scaleDetector stays null; ImageTouchListener checks the same
     * version before it uses the detector.
     */
    private void setupTouchListeners(View target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            scaleDetector = new PinchGestureDetector(this, new ScaleListener());
        }
        gestureDetector = new TouchGestureDetector(this, new GestureAdapter());

        target.setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Returns true when at least one activity matches under MATCH_DEFAULT_ONLY; a null Intent
     * gives false.
     */
    boolean canHandleIntent(Intent intent) {
        if (intent != null) {
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    // 当前页的图片 View, 还没有创建时为 null
    final DetailImageView currentDetailView() {
        // Every touch, pinch and double-tap path calls this and checks for null before using the
        // view.
        return adapter.views.get(pager.getCurrentItem());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // After onStop every touch is swallowed before it reaches any view, so no gesture can
        // start while the activity is hidden.
        if (stopped) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller may override the placeholder resource. It is decoded once and shared by every
        // page until Picasso delivers that page's image.
        int id = getIntent().getIntExtra("ImageViewerActivity_defaultImageRes",
                R.drawable.image_default);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), id);

        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("ImageViewerActivity_urls");
        currentIndex = intent.getIntExtra("ImageViewerActivity_index", 0);
        intents = intent.getParcelableArrayListExtra("ImageViewerActivity_intents");
        // A missing or empty URL list, or a start index past its end, finishes the activity before
        // any view is set up. E.g. with 3 URLs, index 3 finishes and index 2 opens the last image.
        if (imageUrls != null && !imageUrls.isEmpty() && currentIndex < imageUrls.size()) {
            // do nothing
        } else {
            finish();
            return;
        }

        setContentView(R.layout.activity_image_viewer);

        // 设置 View

        pager = (LargeDetailViewPager) findViewById(R.id.imageViewPager);

        adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pageChangeListener);

        // The pager itself is the touch target, so every touch passes through ImageTouchListener,
        // which forwards it to the pager when appropriate.
        setupTouchListeners(pager);

        // 设置当前页码
        pager.setCurrentItem(currentIndex, false);

        // The button is looked up only when Intents were supplied; otherwise intentButton stays
        // null and updateIntentButton does nothing.
        if (intents != null && !intents.isEmpty()) {
            intentButton = findViewById(R.id.toWeb);
            intentButton.setOnClickListener(new IntentClickListener(this));
            updateIntentButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;

        if (defaultBitmap != null) {
            // The shared placeholder is recycled only at destroy, because any page may still be
            // showing it until then.
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopped gates dispatchTouchEvent as well as the scroll and double-tap handlers.
        stopped = true;
    }

    /**
     * Pager adapter that keeps a map from position to each page view that is currently
     * instantiated.
     */
    class ImagePagerAdapter extends BasePagerAdapter {
        public Map<Integer, DetailImageView> views = new HashMap<Integer, DetailImageView>();

        private ImagePagerAdapter() {}

        public void startUpdate(View container) {}

        public Object instantiateItem(View view, int position) {
            DetailImageView detailImageView = new DetailImageView(ImageViewerActivity.this);
            detailImageView.setFocusableInTouchMode(true);
            ((LargeDetailViewPager) view).addView(detailImageView);
            // The view is registered before its load starts, so currentDetailView can find the
            // page while its image is still loading.
            views.put(position, detailImageView);
            // The page first shows the shared default bitmap; Picasso then loads the URL for this
            // position into the same view.
            detailImageView.resetBitmap(defaultBitmap, true);
            // The view is handed to Picasso as a Target, so DetailImageView must implement Target
            // for this call.
            Picasso.with(view.getContext())
                    .load(imageUrls.get(position))
                    .into(detailImageView);
            return detailImageView;
        }

        public void destroyItem(View container, int position, Object object) {
            DetailImageView detailImageView = (DetailImageView) object;
            ((LargeDetailViewPager) container).removeView(detailImageView);
            // Removing the entry keeps the map limited to live pages, so a lookup for a destroyed
            // page returns null.
            views.remove(position);
        }

        public void finishUpdate(View container) {}

        public int getCount() {
            return imageUrls.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view, so an identity comparison is enough.
            return view == object;
        }

        public Parcelable saveState() {
            // No state is saved; after recreation onCreate rebuilds the pages from the Intent
            // extras.
            return null;
        }

        public void restoreState(Parcelable state, ClassLoader loader) {}
    }

    /**
     * Pinch handling: sets scaling when a pinch begins and zooms the current view while the pinch
     * moves. On release it clamps the scale to the view's minScale and maxScale, then clears
     * scaling after a delay.
     */
    class ScaleListener extends PinchGestureDetector.ScaleGestureListener {

        // 供延迟任务清除缩放状态
        final ImageViewerActivity activity = ImageViewerActivity.this;

        /**
         * The last computed scale and focal point, kept so onScaleEnd can clamp and reapply them
         * after the fingers lift.
         */
        float lastScale;
        float focusX;
        float focusY;

        private ScaleListener() {}

        public boolean onScaleBegin(PinchGestureDetector detector) {
            scaling = true;
            return true;
        }

        public boolean onScale(PinchGestureDetector detector, float midX, float midY) {
            DetailImageView view = currentDetailView();
            if (view != null) {
                // The detector's factor is incremental, so it multiplies the view's current scale;
                // e.g. 1.5 × 1.2 = 1.8.
                float scale = view.getScale() * detector.getScaleFactor();
                lastScale = scale;
                focusX = midX;
                focusY = midY;
                // The values are recorded on every call, but the view is zoomed only while the
                // detector reports a pinch in progress.
                if (detector.isInProgress()) {
                    view.zoomTo(scale, midX, midY);
                }
            }
            return true;
        }

        public void onScaleEnd(PinchGestureDetector detector) {
            DetailImageView view = currentDetailView();
            if (view != null) {
                // E.g. with maxScale 4 and lastScale 5, animateScale gets the overshoot ratio 5 /
                // 4 = 1.25 and 1.0, and the applied scale becomes 4. The minScale branch does the
                // same below the minimum.
                if (lastScale > view.maxScale) { // 大于最大的缩放级别
                    view.animateScale(lastScale / view.maxScale, 1.0f, focusX, focusY);
                    lastScale = view.maxScale;
                    view.applyScale(lastScale, focusX, focusY);
                } else if (lastScale < view.minScale) { // 小于最小的缩放级别
                    view.animateScale(lastScale / view.minScale, 1.0f, focusX, focusY);
                    lastScale = view.minScale;
                    view.applyScale(lastScale, focusX, focusY);
                } else {
                    view.zoomTo(lastScale, focusX, focusY);
                }

                // 尝试限制画布的移动范围
                view.center(true, true);
                // scaling stays true for 300 ms after the pinch ends, so a trailing finger-up or
                // move does not scroll, tap or turn the page.
                view.postDelayed(new ClearScalingRunnable(this), 300);
            }
        }
    }

    /**
     * Handles taps and scrolls for the current page, driven by TouchGestureDetector.
     */
    private class GestureAdapter extends TouchGestureDetector.SimpleGestureListener {

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While a pinch is active or has just ended, scroll events are consumed without
            // panning.
            if (scaling) {
                return true;
            } else {
                if (stopped) {
                    return false;
                } else {
                    DetailImageView imageView = currentDetailView();
                    if (imageView != null) {
                        // The detector's distances are the last position minus the current one, so
                        // they are negated to move the image with the finger. center(true, true)
                        // then follows, as after a pinch.
                        imageView.panBy(-distanceX, -distanceY);
                        imageView.center(true, true);
                    }
                    return true;
                }
            }
        }

        // 消费单击确认事件
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            return true;
        }

        public boolean onUp(MotionEvent ev) {
            return super.onUp(ev);
        }

        // 双击在放大和缩小之间切换
        public boolean onDoubleTap(MotionEvent ev) {
            if (stopped) {
                return false;
            } else {
                DetailImageView imageView = currentDetailView();
                if (imageView == null) {
                    return true;
                }

                // When baseScale is below 1, a double tap toggles between scale 1 and a zoom to 3
                // at the tapped point, with 2 as the threshold. Otherwise it toggles between
                // minScale and maxScale around their midpoint. E.g. min 1 and max 4 give 2.5: at
                // scale 3 it zooms out to 1, and at scale 2 it zooms in to 4 at the tap.
                if (imageView.baseScale < 1.0F) {
                    if (imageView.getScale() > 2.0F) {
                        imageView.zoomToScale(1.0F);
                    } else {
                        imageView.zoomToPoint(3.0F, ev.getX(), ev.getY());
                    }
                } else if (imageView.getScale() > (imageView.minScale + imageView.maxScale) / 2.0F) {
                    imageView.zoomToScale(imageView.minScale);
                } else {
                    imageView.zoomToPoint(imageView.maxScale, ev.getX(), ev.getY());
                }
                return true;
            }
        }
    }
}

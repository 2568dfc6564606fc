/*
 * Lays out every adapter item side by side in one row and shows the slice that scrollOffset brings
 * into view. Touches go through a GestureDetector: drags shift the offset, flings drive a Scroller
 * that onLayout reads on each pass, and taps map the touched child back to its adapter position
 * through firstPosition. Each layout pass moves all children into the recycled pool and rebuilds
 * them, so offset, maxOffset and firstPosition hold only after the latest pass.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的列表，拖动或快速滑动浏览，点击条目回调OnItemClickListener（位置为适配器下标）
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    GestureDetector gestureDetector;
    boolean dataChanged;
    boolean dataNotificationSent;

    private ListAdapter adapter;
    private final ListDataObserver observer = new ListDataObserver(this);
    private final Scroller flingScroller;
    private final List<View> recycled = new ArrayList<View>();
    /**
     * Pixels the row is shifted left, kept within 0 and maxOffset.
     */
    private int scrollOffset;
    private int maxOffset;
    /**
     * Adapter position of the leftmost child on screen; -1 when nothing is visible.
     */
    private int firstPosition;
    private View pressedChild;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingScroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is released first so its change notifications stop reaching this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Stops any fling and clears offset, pool and children, so new data starts at the left
        // edge.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    void reset() {
        flingScroller.forceFinished(true);
        scrollOffset = 0;
        recycled.clear();
        removeAllViewsInLayout();
    }

    void clearPressedState() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the row takes the height of item 0 plus vertical padding; an
        // empty adapter keeps the superclass measurement.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = adapter.getView(0, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // While a fling is running the offset follows the scroller and a RequestLayoutRunnable for
        // this view is posted.
        if (flingScroller.computeScrollOffset()) {
            scrollOffset = flingScroller.getCurrX();
            post(new RequestLayoutRunnable(this));
        }
        dataChanged = false;
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int width = right - left;
        int x = getPaddingLeft();
        firstPosition = -1;
        // getView is called for every item, not only visible ones, because the full content width
        // is needed for maxOffset.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, recycled.isEmpty() ? null : recycled.remove(0), this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int childLeft = x - scrollOffset;
            int childRight = childLeft + child.getMeasuredWidth();
            x += child.getMeasuredWidth();
            // Only items overlapping 0..width are added. Example with five 100 px items, no
            // padding, width 300 and offset 150: item 0 spans -150..-50 and is skipped, items 1 to
            // 4 are added, and firstPosition becomes 1.
            if (childRight > 0 && childLeft < width) {
                if (firstPosition < 0) {
                    firstPosition = i;
                }
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
                child.layout(childLeft, getPaddingTop(), childRight, getPaddingTop() + child.getMeasuredHeight());
            } else {
                recycled.add(child);
            }
        }
        // Same example: content width 500 minus width 300 gives a maxOffset of 200.
        maxOffset = Math.max(0, x + getPaddingRight() - width);
        // A shrinking data set can leave the offset past the end, so it is clamped and another
        // pass is posted.
        if (scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
            post(new RequestLayoutRunnable(this));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int childIndexAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            // Uses the children's hit rectangles from the last layout; a touch on a gap or padding
            // gives -1.
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling and moves the pressed highlight; returning true
            // keeps the detector receiving the rest of the gesture.
            flingScroller.forceFinished(true);
            clearPressedState();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            clearPressedState();
            // distanceX is positive when the finger moves left, which raises the offset; the
            // result is clamped to 0..maxOffset.
            scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) distanceX));
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has negative velocity but must raise
            // the offset; the scroller stays within 0..maxOffset.
            flingScroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            clearPressedState();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // Visible children are added in adapter order with no gaps, so child index plus
                // firstPosition is the adapter position.
                int position = firstPosition + index;
                performItemClick(getChildAt(index), position, adapter.getItemId(position));
            }
            return true;
        }
    }
}

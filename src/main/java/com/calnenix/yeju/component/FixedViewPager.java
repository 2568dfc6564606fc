/*
 * ViewPager whose swiping can be switched off and which tells one optional listener when saved
 * state is restored. Both constructors register a PagerChangeListener built on this pager, and the
 * listener given to setViewPagerListener is kept in pageChangeCallback.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager，页面变化交给setViewPagerListener设置的回调
 */
public class FixedViewPager extends ViewPager {

    static final int MSG_AUTO_SCROLL = 0;

    OnPageChangeListener pageChangeCallback;
    ViewPager.OnPageChangeListener pageIndicator;
    DurationScroller scroller;
    private boolean swipeEnabled = true;

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onRestoreState(Parcelable state);
    }

    public FixedViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new PagerChangeListener(this));
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PagerChangeListener(this));
    }

    public void setViewPagerListener(OnPageChangeListener listener) {
        this.pageChangeCallback = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off both touch hooks return false without calling the superclass, so
        // drags neither start nor continue a page change; setCurrentItem still moves pages.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // The listener hears of a restore only after the pager has restored its own state, and
        // only if one has been set.
        if (pageChangeCallback != null) {
            pageChangeCallback.onRestoreState(state);
        }
    }
}

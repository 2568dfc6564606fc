/*
 * A support ViewPager that takes a BasePagerAdapter and a listener that also receives the previous
 * page, wrapping each in a bridge object.
 */
package com.calnenix.android.imageviewer.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.calnenix.android.imageviewer.pager.BasePagerAdapter;

/**
 * 大图翻页，页面由BasePagerAdapter提供
 */
public class LargeDetailViewPager extends ViewPager {

    public interface OnPageChangeListener {
        /**
         * @param state 1 拖动中, 2 自动滑动到位中, 0 空闲
         */
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * @param position 新选中的页
         * @param previousPosition 之前选中的页
         */
        void onPageSelected(int position, int previousPosition);
    }

    public LargeDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BasePagerAdapter adapter) {
        // The adapter is wrapped so the platform pager sees a standard PagerAdapter.
        setAdapter(new PagerAdapterBridge(adapter));
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The bridge starts from the current item, so the first onPageSelected reports the right
        // previous page. Each call adds another listener rather than replacing one.
        addOnPageChangeListener(new PageChangeBridge(listener, getCurrentItem()));
    }
}

package com.calnenix.android.imageviewer.component;

import android.support.v4.view.ViewPager;

/**
 * Hands page events on to a LargeDetailViewPager listener, with the page selected before. Scroll
 * callbacks go on only while a page moves, not those the pager sends at rest (layout, a jump).
 */
class PageChangeBridge implements ViewPager.OnPageChangeListener {

    final LargeDetailViewPager.OnPageChangeListener listener;
    private int selected;
    private int state = ViewPager.SCROLL_STATE_IDLE;

    PageChangeBridge(LargeDetailViewPager.OnPageChangeListener listener, int selected) {
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int previous = selected;
        selected = position;
        listener.onPageSelected(position, previous);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.state = state;
        listener.onPageScrollStateChanged(state);
    }
}

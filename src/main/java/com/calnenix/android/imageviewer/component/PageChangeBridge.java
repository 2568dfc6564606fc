package com.calnenix.android.imageviewer.component;

import android.support.v4.view.ViewPager;

/**
 * Hands page events on to a LargeDetailViewPager listener, with the page selected before.
 */
class PageChangeBridge implements ViewPager.OnPageChangeListener {

    final LargeDetailViewPager.OnPageChangeListener listener;
    private int selected;

    PageChangeBridge(LargeDetailViewPager.OnPageChangeListener listener, int selected) {
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        int previous = selected;
        selected = position;
        listener.onPageSelected(position, previous);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
    }
}

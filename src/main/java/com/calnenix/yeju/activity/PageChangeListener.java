/*
 * Keeps MainActivity's currentTab in step with the FixedViewPager. When a page is selected, its
 * index is stored and the tab bar is refreshed; the scroll and restore callbacks do nothing.
 */
package com.calnenix.yeju.activity;

import android.os.Parcelable;

import com.calnenix.yeju.component.FixedViewPager;

class PageChangeListener implements FixedViewPager.OnPageChangeListener {

    final MainActivity activity;

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // currentTab is set first, so it already holds the new page index when updateTabSelection
        // runs.
        activity.currentTab = position;
        activity.updateTabSelection();
    }

    @Override
    public void onRestoreState(Parcelable state)
    {
    }

    PageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}

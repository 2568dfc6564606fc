package com.calnenix.yeju.activity;

import android.os.Parcelable;

import com.calnenix.yeju.component.FixedViewPager;

/**
 * Keeps currentTab in step when the user swipes between pages. Only selection is handled.
 */
class PageChangeListener implements FixedViewPager.OnPageChangeListener {

    final MainActivity activity;

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // This must match the index order TabClickListener uses, so swipes and taps agree.
        activity.currentTab = i;
        activity.updateTabSelection();
    }

    @Override
    public void onRestoreState(Parcelable parcelable)
    {
    }

    PageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}

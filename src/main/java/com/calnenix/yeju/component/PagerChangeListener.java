/*
 * Fans each page-change event of a FixedViewPager out to two optional receivers, the owner's
 * pageChangeCallback and its pageIndicator. The pager registers this one listener and both
 * receivers are kept informed.
 */
package com.calnenix.yeju.component;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final FixedViewPager owner;
    PagerChangeListener(FixedViewPager viewPager) {
        owner = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The callback is notified before the indicator, and either may be null. Both fields are
        // read on every event, so setting them later takes effect at once.
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageScrollStateChanged(state);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageSelected(position);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageSelected(position);
        }
    }
}

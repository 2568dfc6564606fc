package com.calnenix.yeju.component;

import android.support.v4.view.ViewPager;

/**
 * Forwards each pager event to the owner's callback first, then to its indicator.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final FixedViewPager owner;
    PagerChangeListener(FixedViewPager viewPager) {
        owner = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Both targets are read on every event, so either may be null or set later without
        // registering again. A null target is skipped.
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageScrollStateChanged(state);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageScrolled(arg0, arg1, arg2);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageScrolled(arg0, arg1, arg2);
        }

    }

    @Override
    public void onPageSelected(int arg0) {
        if (owner.pageChangeCallback != null) {
            owner.pageChangeCallback.onPageSelected(arg0);
        }
        if(owner.pageIndicator != null) {
            owner.pageIndicator.onPageSelected(arg0);
        }
    }
}

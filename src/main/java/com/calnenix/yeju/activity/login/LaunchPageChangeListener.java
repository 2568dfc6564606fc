/*
 * Keeps LaunchActivity's page indicator in step with the guide pager. Only onPageSelected acts,
 * passing the new page index to the indicator; the restore, scroll and scroll-state callbacks do
 * nothing.
 */
package com.calnenix.yeju.activity.login;

import android.os.Parcelable;

import com.calnenix.yeju.component.FixedViewPager;

class LaunchPageChangeListener implements FixedViewPager.OnPageChangeListener {
    final LaunchActivity activity;

    LaunchPageChangeListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Parcelable state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.indicator.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

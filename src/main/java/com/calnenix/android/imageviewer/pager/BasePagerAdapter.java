/*
 * Abstract page adapter that the pager uses to create, bind and destroy page views by position. It
 * follows a start, instantiate or destroy, finish update cycle, with state save and restore.
 * setPrimaryItem has an empty default, and setObserver keeps a single PagerObserver, replacing any
 * earlier one.
 */
package com.calnenix.android.imageviewer.pager;

import android.os.Parcelable;
import android.view.View;

/**
 * LargeDetailViewPager 使用的页面适配器
 */
public abstract class BasePagerAdapter {

    private PagerObserver observer;

    public abstract void startUpdate(View container);

    /**
     * Returns a key object for the page, which isViewFromObject maps back to its view;
     * ImagePagerAdapter returns the view itself.
     */
    public abstract Object instantiateItem(View container, int position);

    public abstract void destroyItem(View container, int position, Object object);

    public void setPrimaryItem(View container, int position, Object object) {}

    public abstract void finishUpdate(View container);

    public abstract boolean isViewFromObject(View container, Object object);

    public abstract int getCount();

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public void setObserver(PagerObserver obj) {
        observer = obj;
    }

    public interface PagerObserver {}
}

/*
 * Adapts a BasePagerAdapter to the support PagerAdapter contract by forwarding every callback
 * unchanged. Page creation, removal, the primary page, update batches and saved state all come
 * from the wrapped adapter.
 */
package com.calnenix.android.imageviewer.component;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.imageviewer.pager.BasePagerAdapter;

/**
 * Presents a BasePagerAdapter to the support ViewPager.
 */
class PagerAdapterBridge extends PagerAdapter {

    /**
     * The wrapped adapter; the bridge keeps no state of its own.
     */
    final BasePagerAdapter adapter;

    PagerAdapterBridge(BasePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Must agree with the key object that instantiateItem returned for that page.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // startUpdate and finishUpdate bracket each batch of instantiate and destroy calls.
        adapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}

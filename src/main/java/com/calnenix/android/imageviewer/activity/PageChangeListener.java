/*
 * Keeps the activity's page state in step with the pager. pageScrolling is true while the user
 * drags or the pager reports scroll offsets, and that keeps pinch, tap and scroll detection out.
 * When a page is selected, the page being left is reset, currentIndex moves to the new page and
 * the Intent button is refreshed.
 */
package com.calnenix.android.imageviewer.activity;

import com.calnenix.android.imageviewer.component.DetailImageView;
import com.calnenix.android.imageviewer.component.LargeDetailViewPager;

class PageChangeListener implements LargeDetailViewPager.OnPageChangeListener {

    final ImageViewerActivity activity;

    PageChangeListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the dragging state sets the flag; settling and idle both clear it, although
        // onPageScrolled may set it again while the pager is still moving.
        if (state == LargeDetailViewPager.SCROLL_STATE_DRAGGING) { // 拖动中
            activity.pageScrolling = true;
        } else if (state == LargeDetailViewPager.SCROLL_STATE_SETTLING) { // 自动滑动到位中
            activity.pageScrolling = false;
        } else { // 空闲
            activity.pageScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pageScrolling = true;
    }

    @Override
    public void onPageSelected(int position, int previousPosition) {
        // The view is looked up by previousPosition, while currentIndex takes position. It is reset
        // with its own current bitmap.
        DetailImageView imageView = activity.adapter.views.get(previousPosition);
        if (imageView != null) {
            imageView.resetBitmap(imageView.bitmapDisplayed.getBitmap(), true);
        }

        // currentIndex must be updated before the refresh, because updateIntentButton reads it.
        activity.currentIndex = position;
        activity.updateIntentButton();
    }
}

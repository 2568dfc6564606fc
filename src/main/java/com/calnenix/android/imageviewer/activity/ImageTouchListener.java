/*
 * Routes each touch on the pager to up to three consumers: the tap and scroll detector, the pinch
 * detector, and the pager itself for page swipes. The activity's scaling and pageScrolling flags
 * decide which consumers see an event, so a pinch or a page drag keeps the others out.
 */
package com.calnenix.android.imageviewer.activity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.calnenix.android.imageviewer.component.DetailImageView;

class ImageTouchListener implements View.OnTouchListener {

    final ImageViewerActivity activity;

    ImageTouchListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // 当缩放或者页面移动时关闭普通手势识别
        if (!activity.scaling && !activity.pageScrolling) {
            activity.gestureDetector.onTouchEvent(ev);
        }

        // The pinch detector only exists from ECLAIR_MR1 on, so the same version check guards it
        // here as in setupTouchListeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1 && !activity.pageScrolling) {
            activity.scaleDetector.onTouchEvent(ev);
        }

        DetailImageView view = activity.currentDetailView();
        if (view != null && view.bitmapDisplayed.getBitmap() != null) {
            if (!activity.scaling) {
                Matrix matrix = view.getImageViewMatrix();
                RectF rect = new RectF(0.0F, 0.0F, view.bitmapDisplayed.getBitmap().getWidth(), view.bitmapDisplayed.getBitmap()
                        .getHeight());
                matrix.mapRect(rect);
                // The bitmap bounds are mapped through the image matrix into view coordinates.
                // When the image overflows both edges by more than 0.1 px, a swipe pans the image
                // instead of turning the page. E.g. a zoomed image 2000 px wide in a 1080 px view,
                // with left at -300, stays on its page.
                if (rect.right > view.getWidth() + 0.1D && rect.left < -0.1D) {
                    // 图片左右两边都超出视图时不交给 ViewPager 翻页
                } else {
                    // 需要特殊处理, 会出现坐标越界错误
                    try {
                        activity.pager.onTouchEvent(ev);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // 忽略
                    }
                }
            }
        }

        // Returning true consumes the event, so the pager sees it only through the explicit call
        // above.
        return true;
    }

}

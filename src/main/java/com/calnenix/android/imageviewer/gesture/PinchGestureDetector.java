/*
 * Wraps the platform ScaleGestureDetector so listeners get the pinch focus point as arguments and
 * this wrapper as the detector. Touch events must be fed in through onTouchEvent.
 */
package com.calnenix.android.imageviewer.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 双指缩放检测，回调里带上缩放焦点
 */
public class PinchGestureDetector {

    private final ScaleGestureDetector detector;

    public PinchGestureDetector(Context context, ScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleBridge(this, listener));
        // 双击由TouchGestureDetector处理，不做双击拖动缩放
        detector.setQuickScaleEnabled(false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    /**
     * The defaults accept every pinch start and ignore scale steps. Returning false from onScale
     * lets the platform detector keep measuring from the last accepted event.
     */
    public static class ScaleGestureListener {

        public boolean onScaleBegin(PinchGestureDetector detector) {
            return true;
        }

        public boolean onScale(PinchGestureDetector detector, float focusX, float focusY) {
            return false;
        }

        public void onScaleEnd(PinchGestureDetector detector) {
        }
    }
}

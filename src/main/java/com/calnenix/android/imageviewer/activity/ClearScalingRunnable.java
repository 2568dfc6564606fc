/*
 * Clears the activity's scaling flag when run; the scale listener posts it 300 ms after a pinch
 * ends so that normal gestures resume.
 */
package com.calnenix.android.imageviewer.activity;

class ClearScalingRunnable implements Runnable {

    final ImageViewerActivity.ScaleListener scaleListener;

    ClearScalingRunnable(ImageViewerActivity.ScaleListener listener) {
        this.scaleListener = listener;
    }

    @Override
    public void run() {
        scaleListener.activity.scaling = false;
    }
}

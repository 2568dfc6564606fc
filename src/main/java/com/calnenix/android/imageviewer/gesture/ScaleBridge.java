/*
 * Turns platform scale callbacks into ScaleGestureListener calls, passing the owning wrapper
 * instead of the platform detector so the listener reads the factor through it.
 */
package com.calnenix.android.imageviewer.gesture;

import android.view.ScaleGestureDetector;

/**
 * Hands the platform detector's events on to a PinchGestureDetector listener.
 */
class ScaleBridge implements ScaleGestureDetector.OnScaleGestureListener {

    final PinchGestureDetector owner;
    final PinchGestureDetector.ScaleGestureListener listener;

    ScaleBridge(PinchGestureDetector owner, PinchGestureDetector.ScaleGestureListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return listener.onScaleBegin(owner);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The focus is read here because the listener never gets the platform detector.
        return listener.onScale(owner, detector.getFocusX(), detector.getFocusY());
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd(owner);
    }
}

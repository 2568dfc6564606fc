/*
 * Steps DetailImageView's bounce-back one frame at a time, using the animation fields the view
 * set.
 */
package com.calnenix.android.imageviewer.component;

import android.os.SystemClock;

/**
 * One frame of DetailImageView's bounce-back; posts the next until the animation ends.
 */
class ScaleAnimationRunnable implements Runnable {

    final DetailImageView view;

    ScaleAnimationRunnable(DetailImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - view.animationStart) / (float) DetailImageView.ANIMATION_DURATION);
        // The factor moves linearly: 100 ms into the 200 ms run, going from 1.2 to 1.0, it is 1.1.
        float factor = view.animationFrom + (view.animationTo - view.animationFrom) * t;
        view.zoomTo(view.appliedScale * factor, view.animationFocusX, view.animationFocusY);
        view.center(true, true);
        if (t < 1f) {
            // 16 ms is about one 60 Hz frame. The final run, at t = 1, lands exactly on
            // appliedScale times to.
            view.postDelayed(this, 16);
        }
    }
}

/*
 * Forwards every touch on the attached view to the owning HorizontalListView's gesture detector.
 * The event counts as consumed only when the detector handles it.
 */
package com.calnenix.yeju.component;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {
    final HorizontalListView owner;
    HorizontalListViewTouchListener(HorizontalListView view) {
        this.owner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return owner.gestureDetector.onTouchEvent(motionEvent);
    }
}

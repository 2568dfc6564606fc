/*
 * A Scroller whose animation length can be pinned. While useDuration is true, both startScroll
 * overloads ignore the requested length and use the stored duration, which is 1000 ms unless
 * setDuration changes it. While it is false, they pass through the caller's length or the default
 * one.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {


    private int duration = 1 * 1000;// millisecond


    private boolean useDuration = true;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setDuration(int duration){
        this.duration = duration;
    }


    public void setUseDuration(boolean useDuration){
        this.useDuration = useDuration;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (useDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (useDuration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}

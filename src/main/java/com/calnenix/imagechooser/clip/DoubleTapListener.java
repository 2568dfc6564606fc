/*
 * Turns a double tap into an animated zoom about the tap point, toggling between the view's middle
 * and minimum scales.
 */
package com.calnenix.imagechooser.clip;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	
	final ZoomImageView view;
	
	DoubleTapListener(ZoomImageView view) {
		super();
		this.view = view;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Taps during a running animation are ignored; the animation clears isAnimating when it
		// ends.
		if (!view.isAnimating) {
			float x = e.getX();
			float y = e.getY();
			
			if (view.getScale() < ZoomImageView.midScale) {
				view.postDelayed(
						view.new AnimatedZoom(ZoomImageView.midScale, x, y),
						16);
				view.isAnimating = true;
			} else {
				view.postDelayed(
						view.new AnimatedZoom(view.minScale, x, y),
						16);
				view.isAnimating = true;
			}
		}
		return true;
	}

}

/*
 * Turns touches on a LoadingLayout's failure area into retry callbacks. It reads that layout's
 * flag and listener again on each event.
 */
package com.calnenix.imagechooser.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击失败布局时触发重试
 *
 */
class RetryTouchListener implements View.OnTouchListener {

	final LoadingLayout loadingLayout;

	RetryTouchListener(LoadingLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!loadingLayout.retryEnabled) {
			return false;
		}
		// Only ACTION_DOWN fires onRetry, so one tap calls it once.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& loadingLayout.retryListener != null) {
			loadingLayout.retryListener.onRetry();
		}
		return true;
	}
}

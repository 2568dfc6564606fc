/*
 * A status layout that switches between a progress spinner and a failure message. Its child views
 * are looked up once, after inflation, so it must be inflated from XML holding the loading_pb,
 * loading_fail_layout and loading_fail_tv ids before any show method is called. showRetryError
 * turns touch-to-retry on and showFinalError turns it off. RetryTouchListener reads retryEnabled
 * and retryListener straight from this object.
 */
package com.calnenix.imagechooser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnenix.imagechooser.ImageChooserResources;

public class LoadingLayout extends LinearLayout {

	private ProgressBar progressBar = null;
	private LinearLayout failLayout = null;
	private TextView failTextView = null;
	/**
	 * Package-private so that RetryTouchListener can read it on each touch. While it is null,
	 * retry touches are consumed and nothing else happens.
	 */
	RetryListener retryListener = null;
	boolean retryEnabled = true;


	public LoadingLayout(Context context) {
		super(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(ImageChooserResources.IdResources.loading_pb);
		failLayout = (LinearLayout) findViewById(ImageChooserResources.IdResources.loading_fail_layout);
		failLayout.setOnTouchListener(new RetryTouchListener(this));
		failTextView = (TextView) findViewById(ImageChooserResources.IdResources.loading_fail_tv);
	}

	public void showRetryError(CharSequence errorMsg) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		failTextView.setText(errorMsg);
		failTextView.setTextColor(getResources().getColor(
				android.R.color.black));
		if (!retryEnabled) {
			retryEnabled = true;
		}
	}

	public void showLoading(boolean flag) {
		if (flag) {
			setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
		} else {
			// Hiding the whole layout leaves the children as they were. The next showLoading(true)
			// sets both of them again.
			setVisibility(View.GONE);
		}

	}

	public void showFinalError(CharSequence errorMsg) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		failTextView.setText(errorMsg);
		failTextView.setTextColor(getResources().getColor(
				android.R.color.background_dark));
		// Clears the compound drawables on the message. showRetryError leaves them untouched.
		failTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		retryEnabled = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void setRetryListener(RetryListener listener) {
		retryListener = listener;
	}

	public interface RetryListener {
		public void onRetry();
	}

}

/*
 * Draws a row of identical star images. setRating picks the star drawable for a level from
 * RatingDrawables and inflates one ImageView child per star. setRatingDrawable swaps the drawable
 * on the stars already shown.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.RatingDrawables;

public class RatingView extends LinearLayout {

	private LayoutInflater inflater;

	/**
	 * Default star until setRating or setRatingDrawable replaces it.
	 */
	private int starDrawable = R.drawable.ic_star11_3x;

	public RatingView(Context context) {
		super(context);

		ensureInflater();
	}

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ensureInflater();
	}

	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ensureInflater();
	}

	/**
	 * Each constructor calls this, so the inflater exists before setRating uses it.
	 */
	private void ensureInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
	}

	/**
	 * The drawable is updated even on an early return. A level or amount of 0 or less leaves the
	 * current stars in place; for example, amount 3 replaces all children with three stars.
	 */
	public void setRating(int level, int amount) {
		this.starDrawable = RatingDrawables.forLevel(level);
		if (level <= 0 || amount <= 0) {
			return;
		}

		if (getChildCount() > 0) {
			removeAllViews();
		}

		for (int i = 0; i < amount; i++) {

			// With a null root, the layout_ attributes of the view_rating root are not applied, so
			// addView gives each star default layout params.
			ImageView child = (ImageView) inflater.inflate(R.layout.view_rating,
					null);

			child.setImageResource(starDrawable);

			addView(child);
		}
	}

	@Override
	public void addView(View child) {
		// setRatingDrawable casts every child to ImageView, and this check on the single-argument
		// overload keeps that cast valid.
		if (!(child instanceof ImageView)) {
			throw new IllegalArgumentException(
					"RetingView addView()  只能放ImageView");
		}

		super.addView(child);
	}

	public void setRatingDrawable(int resId) {
		this.starDrawable = resId;

		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView image = (ImageView) getChildAt(i);
			image.setImageResource(resId);
		}
	}

}

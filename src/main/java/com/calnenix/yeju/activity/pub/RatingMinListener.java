/*
 * Enforces a one-star minimum by resetting any rating at or below zero to 1. The change event that
 * reset raises then passes the check untouched.
 */
package com.calnenix.yeju.activity.pub;

import android.widget.RatingBar;

class RatingMinListener implements RatingBar.OnRatingBarChangeListener {

    final MettingCommentActivity activity;

    RatingMinListener(MettingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 0) {
            ratingBar.setRating(1);
        }
    }

}

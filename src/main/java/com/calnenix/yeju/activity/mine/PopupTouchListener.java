/*
 * Touch interceptor for UserInfoActivity's popup. Returning false consumes nothing, so every touch
 * reaches the popup's own handling.
 */
package com.calnenix.yeju.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final UserInfoActivity activity;

    PopupTouchListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

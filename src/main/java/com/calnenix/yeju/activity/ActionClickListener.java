/*
 * Forwards every click on the view it is attached to into MainActivity.chooseCity on the activity
 * given at construction.
 */
package com.calnenix.yeju.activity;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.chooseCity();
    }
}

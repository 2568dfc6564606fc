/*
 * Click handler that ignores which view was clicked and always calls chooseCity on the
 * MainActivity supplied at construction.
 */
package com.calnenix.yeju.activity;

import android.view.View;

class MainActionClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainActionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.chooseCity();
    }
}

/*
 * Click handler fixed to one index at construction. Every click starts MainActivity's search for
 * that index, whichever view was clicked.
 */
package com.calnenix.yeju.activity;

import android.view.View;

class TabIndexClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;
    final int index;

    @Override
    public void onClick(View view)
    {
        activity.startSearch(index);
    }

    TabIndexClickListener(MainActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }
}

/*
 * Forwards every click on a CityChooseView row to that row's commitSelection.
 */
package com.calnenix.yeju.component;

import android.view.View;

class CityChooseClickListener implements View.OnClickListener {

    final CityChooseView view;

    CityChooseClickListener(CityChooseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.commitSelection();
    }
}

/*
 * Routes a tap on the area chooser to PartyListFragment.onTabClick with tab index 0.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class CityChooseListener implements View.OnClickListener {
    final PartyListFragment fragment;

    CityChooseListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onTabClick(0);
    }
}

/*
 * Routes a tap on the cost chooser to PartyListFragment.onTabClick with tab index 1.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class CostChooseListener implements View.OnClickListener {
    final PartyListFragment fragment;

    CostChooseListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onTabClick(1);
    }
}

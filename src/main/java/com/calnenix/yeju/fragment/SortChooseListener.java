/*
 * Routes a tap on the sort chooser to PartyListFragment.onTabClick with tab index 2.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class SortChooseListener implements View.OnClickListener {
    final PartyListFragment fragment;

    SortChooseListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onTabClick(2);
    }
}

/*
 * Closes the open tab when TabListView's blank area is tapped: it hides the list, clears the
 * chooser marks and sets lastTab to 3, so the next chooser tap opens a tab.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

import com.calnenix.yeju.component.TabListView;

class TabBlankClickListener implements TabListView.OnTabBlankClickListener {
    final PartyListFragment fragment;

    TabBlankClickListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onBlankClick(int tab) {
        fragment.tabListView.setVisibility(View.GONE);
        fragment.setTabOpen(tab, false);
        fragment.lastTab = 3;
    }

}

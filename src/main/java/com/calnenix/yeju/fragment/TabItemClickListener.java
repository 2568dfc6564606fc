/*
 * Passes a chosen option to onOptionSelected, which applies the filter and reloads page 1. It then
 * sets lastTab to 3, so the next chooser tap opens a tab.
 */
package com.calnenix.yeju.fragment;

import com.calnenix.yeju.component.TabListView;

class TabItemClickListener implements TabListView.OnTabItemClickListener {
    final PartyListFragment fragment;

    TabItemClickListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(int position, int tab) {
        fragment.onOptionSelected(position, tab);
        fragment.lastTab = 3;
    }
}

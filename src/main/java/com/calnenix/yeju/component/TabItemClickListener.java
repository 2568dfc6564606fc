/*
 * Passes the clicked position, together with the TabListView's current tab, to its item-click
 * listener, dropping the adapter view, row view and id.
 */
package com.calnenix.yeju.component;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {

    final TabListView tabList;

    TabItemClickListener(TabListView tabList) {
        this.tabList = tabList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tabList.itemClickListener.onItemClick(position, tabList.tab);
    }

}

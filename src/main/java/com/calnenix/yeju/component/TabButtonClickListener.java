/*
 * Handles the confirm and blank views of a TabListView. Confirm posts the current price bounds on
 * the default EventBus, and the blank view reports the current tab to the registered blank-click
 * listener.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.model.holder.IntPair;

import de.greenrobot.event.EventBus;

class TabButtonClickListener implements View.OnClickListener {

    final TabListView tabList;

    TabButtonClickListener(TabListView tabList) {
        this.tabList = tabList;
    }

    @Override
    public void onClick(View v) {
        if (v == tabList.confirmText) {
            // IntPair receives the maximum first, and both bounds are already ten times the seek
            // bar values.
            EventBus.getDefault().post(new IntPair(tabList.maxValue,tabList.minValue));
        } else if (v == tabList.blankView ) {
            tabList.blankClickListener.onBlankClick(tabList.tab);
        }
    }

}

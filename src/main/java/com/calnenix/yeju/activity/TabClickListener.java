/*
 * Maps a click on one of MainActivity's five tab views to an index from 0 to 4. It then notifies
 * the activity, jumps the pager to that page and refreshes the tab highlight.
 */
package com.calnenix.yeju.activity;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    TabClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (v == activity.pubButton)
        {
            activity.currentTab = 0;
        } else
        if (v == activity.ktvButton)
        {
            activity.currentTab = 1;
        } else
        if (v == activity.messageTab)
        {
            activity.currentTab = 2;
        } else
        if (v == activity.contactButton)
        {
            activity.currentTab = 3;
        } else
        if (v == activity.mineTab)
        {
            activity.currentTab = 4;
        }
        // A view matching none of the five tabs leaves currentTab unchanged, so the steps below
        // re-apply the current tab.
        activity.notifyTabSelected();
        // The false argument switches the page without smooth scrolling.
        activity.viewPager.setCurrentItem(activity.currentTab, false);
        activity.updateTabSelection();
    }
}

/*
 * Closes PartyDetailActivity when the detail header reports a back click, the same result as the
 * screen's own back button.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.component.ActivityDetailHeader;

class PartyDetailCloseListener implements ActivityDetailHeader.OnBackClickListener {

    final PartyDetailActivity activity;

    PartyDetailCloseListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}

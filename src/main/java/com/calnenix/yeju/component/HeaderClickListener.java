/*
 * Dispatches clicks in an ActivityDetailHeader by view identity. Back goes to the back listener,
 * the place row to the store page, the organizer row to the profile, and the phone icon to a call.
 */
package com.calnenix.yeju.component;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final ActivityDetailHeader view;

    HeaderClickListener(ActivityDetailHeader view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v == view.headerLeftImage) {
            view.backListener.onBackClick();
        } else if (v == view.placeLayout) {
            view.openPubDetail();
        } else if (v == view.organizerLayout) {
            view.openUserInfo();
        } else if (v == view.telImage){
            view.callUser();
        }
    }
}

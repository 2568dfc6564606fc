/*
 * Mirrors a toggle into PartyDetailActivity.applyType on every change: 1 when checked, 0 when
 * unchecked.
 */
package com.calnenix.yeju.activity.pub;

import android.widget.CompoundButton;

class PartyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PartyDetailActivity activity;

    PartyCheckedListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.applyType = isChecked ? 1 : 0;
    }
}

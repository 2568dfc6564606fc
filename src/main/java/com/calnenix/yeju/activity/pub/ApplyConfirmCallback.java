/*
 * Dialog callback that starts the sign-up request through PartyDetailActivity.applyForActivity
 * once the user confirms.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.util.DialogUtils;

class ApplyConfirmCallback implements DialogUtils.DialogCallback {

    final PartyDetailActivity activity;

    ApplyConfirmCallback(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        //进行报名操作
        activity.applyForActivity();
    }
}

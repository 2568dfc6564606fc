package com.calnenix.yeju.activity;

import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

/**
 * Sends the located place to the chat, once there is one.
 */
class LocationSendListener implements View.OnClickListener {

    final SOSOLocationActivity activity;

    LocationSendListener(SOSOLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.message == null) {
            ToastUtil.show(activity, "正在定位,请稍候");
        } else {
            activity.sendLocation();
        }
    }
}

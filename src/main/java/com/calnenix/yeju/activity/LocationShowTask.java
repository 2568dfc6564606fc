package com.calnenix.yeju.activity;

import io.rong.message.LocationMessage;

/**
 * Shows the named place on the UI thread and keeps it as the location to send.
 */
class LocationShowTask implements Runnable {

    final SOSOLocationActivity activity;
    final LocationMessage message;

    LocationShowTask(SOSOLocationActivity activity, LocationMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.message = message;
        activity.poiView.setText(message.getPoi());
    }
}

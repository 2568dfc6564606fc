/*
 * Receives location updates and acts only on a fix reported without error and not null.
 */
package com.calnenix.yeju.activity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/**
 * Takes the first good fix, stops locating and centres the map on it.
 */
class SOSOLocationListener implements TencentLocationListener {

    final SOSOLocationActivity activity;

    SOSOLocationListener(SOSOLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes are ignored, and updates keep coming.
        if (error == TencentLocation.ERROR_OK && location != null) {
            // Stopping first means later fixes no longer move the map.
            activity.stopLocation();
            activity.runOnUiThread(new LocationCenterTask(activity, location));
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}

/*
 * Runnable that recenters the SOSOLocationActivity map on a given Tencent location fix. Afterwards
 * it queues the activity's CenterChangedTask on the work handler, so the center-change handling
 * runs only after the map has moved.
 */
package com.calnenix.yeju.activity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class LocationCenterTask
    implements Runnable
{

    final SOSOLocationActivity activity;
    final TencentLocation location;

    LocationCenterTask(SOSOLocationActivity activity, TencentLocation location)
    {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run()
    {
        // GeoPoint takes coordinates in microdegrees
        GeoPoint geopoint = new GeoPoint((int) (location.getLatitude() * 1E06), (int) (location.getLongitude() * 1E06));
        activity.mMapView.getController().setCenter(geopoint);
        activity.mWorkHandler.post(activity.new CenterChangedTask());
    }
}

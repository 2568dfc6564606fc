/*
 * In picking mode, a location listener takes one fix. CenterChangedTask then runs on the worker
 * thread behind mWorkHandler, reverse-geocodes the map centre and hands a LocationMessage to
 * LocationShowTask on the UI thread. The send button passes that message to the callback held by
 * RongMessageListener and clears it. Leaving without sending reports failure to the same callback
 * in onDestroy; clearing it after either step means it is answered at most once.
 */
package com.calnenix.yeju.activity;

import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.receiver.RongMessageListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.io.IOException;
import java.util.List;

/**
 * Map for chat locations. With extra "location" (a LocationMessage) it shows that place; without,
 * it locates the user, names the place at the map centre, and the send button hands it to the
 * chat through RongMessageListener's location callback.
 */
public class SOSOLocationActivity extends BaseActivity {

    /**
     * Package-visible fields are shared with the listener and task classes of this package.
     */
    MapView mMapView;
    Handler mWorkHandler;
    TextView poiView;
    /**
     * Stays null until a place has been named; LocationSendListener refuses to send before that.
     */
    LocationMessage message;
    private HandlerThread workThread;
    private TencentLocationManager locationManager;
    private SOSOLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_soso_map);
        setHeaderTitle("位置");
        mMapView = (MapView) findViewById(android.R.id.widget_frame);
        poiView = (TextView) findViewById(android.R.id.title);
        View sendButton = findViewById(android.R.id.button1);
        workThread = new HandlerThread("SOSOLocation");
        workThread.start();
        // Geocoding can block, so it runs on this thread rather than the UI thread.
        mWorkHandler = new Handler(workThread.getLooper());

        LocationMessage shown = getIntent().getParcelableExtra("location");
        if (shown != null) {
            // GeoPoint takes microdegrees, so latitude 39.9 becomes 39900000.
            mMapView.getController().setCenter(new GeoPoint((int) (shown.getLat() * 1E6), (int) (shown.getLng() * 1E6)));
            poiView.setText(shown.getPoi());
            // Viewing a received place offers nothing to send.
            sendButton.setVisibility(View.GONE);
        } else {
            poiView.setText("正在定位...");
            sendButton.setOnClickListener(new LocationSendListener(this));
            locationListener = new SOSOLocationListener(this);
            locationManager = TencentLocationManager.getInstance(this);
            locationManager.requestLocationUpdates(TencentLocationRequest.create(), locationListener);
        }
    }

    final void stopLocation() {
        // The listener is null after the first call, so calling again from onDestroy does nothing.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    final void sendLocation() {
        RongIM.LocationProvider.LocationCallback callback = RongMessageListener.getInstance().getLocationCallback();
        if (callback != null) {
            callback.onSuccess(message);
            // Cleared so that onDestroy does not also report a failure.
            RongMessageListener.getInstance().setLocationCallback(null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        // Ends the worker looper; tasks still queued are dropped.
        workThread.quit();
        RongIM.LocationProvider.LocationCallback callback = RongMessageListener.getInstance().getLocationCallback();
        // Viewing mode never touches the callback.
        if (getIntent().getParcelableExtra("location") == null && callback != null) {
            callback.onFailure("没有发送位置");
            RongMessageListener.getInstance().setLocationCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Runs on the worker thread: names the place at the map centre by reverse geocoding, then
     * shows it on the UI thread.
     */
    class CenterChangedTask implements Runnable {
        @Override
        public void run() {
            GeoPoint center = mMapView.getMapCenter();
            double lat = center.getLatitudeE6() / 1E6;
            double lng = center.getLongitudeE6() / 1E6;
            String poi = null;
            try {
                List<Address> addresses = new Geocoder(SOSOLocationActivity.this).getFromLocation(lat, lng, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // getMaxAddressLineIndex is -1 when the address has no lines, so the feature
                    // name is used instead.
                    poi = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (poi == null) {
                // The fallback looks like "39.9,116.4".
                poi = lat + "," + lng;
            }
            // Views may only be touched on the UI thread.
            runOnUiThread(new LocationShowTask(SOSOLocationActivity.this,
                    LocationMessage.obtain(lat, lng, poi, Uri.parse("geo:" + lat + "," + lng))));
        }
    }
}

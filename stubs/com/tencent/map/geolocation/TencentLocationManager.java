// Stand-in for Tencent location (com.tencent.map.geolocation.TencentLocationManager): a device stand-in that hands on
// to Android's LocationManager (GPS and network providers), so a run or a test sets the position as on a device.
// The last known fix is reported at once, then each update, on the main looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager manager;
    private final Map<TencentLocationListener, Relay> relays = new HashMap<TencentLocationListener, Relay>();

    private TencentLocationManager(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** 0 when the request is placed. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        final Relay relay = new Relay(listener);
        relays.put(listener, relay);
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                // The request is not read: each provider is asked for every fix with no minimum
                // time or distance, while the real manager paces updates by the request's
                // interval.
                manager.requestLocationUpdates(provider, 0, 0, relay, Looper.getMainLooper());
            } catch (RuntimeException e) {
                Log.w("TencentLocationManager", "no location from " + provider, e);
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    relay.onLocationChanged(fix);
                }
            });
        }
        // This is 0 even when both providers threw, whereas the real manager returns a non-zero
        // code when it cannot start locating.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            manager.removeUpdates(relay);
        }
    }

    private class Relay implements LocationListener {
        final TencentLocationListener listener;

        Relay(TencentLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (relays.get(listener) == this) {
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "");
            }
        }

        /**
         * Provider status changes are dropped, so the listener's onStatusUpdate is never called
         * here, unlike the real manager, which reports GPS and network state through it.
         */
        @Override
        public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}

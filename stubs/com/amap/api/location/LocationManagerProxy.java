// Stand-in for AMap location (com.amap.api.location.LocationManagerProxy): a device stand-in that hands on to
// Android's LocationManager ("lbs" is the network provider, else the provider named) and Geocoder (province, city),
// so a run or a test sets the position as on a device. The last known fix is reported at once, then each update.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** A negative minTime asks for updates as often as they come. */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        final Relay relay = new Relay(listener);
        relays.put(listener, relay);
        try {
            final Location last = manager.getLastKnownLocation(androidProvider);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        relay.onLocationChanged(last);
                    }
                });
            }
            manager.requestLocationUpdates(androidProvider, Math.max(minTime, 0), minDistance, relay, Looper.getMainLooper());
        } catch (RuntimeException e) {
            Log.w("LocationManagerProxy", "no location from " + androidProvider, e);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            manager.removeUpdates(relay);
        }
    }

    public void destroy() {
        for (Relay relay : relays.values()) {
            manager.removeUpdates(relay);
        }
        relays.clear();
    }

    /** Passes each android fix on as an AMapLocation with its province and city. */
    private class Relay implements LocationListener {
        final AMapLocationListener listener;

        Relay(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            String province = null;
            String city = null;
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    province = addresses.get(0).getAdminArea();
                    city = addresses.get(0).getLocality();
                }
            } catch (Exception e) {
                Log.w("LocationManagerProxy", "no address for the position", e);
            }
            if (relays.get(listener) == this) {
                listener.onLocationChanged(new AMapLocation(location, province, city));
            }
        }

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

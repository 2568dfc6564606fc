// Stand-in for AMap's position (com.amap.api.location.AMapLocation): the device's android Location, with the
// province and city Android's Geocoder gives for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province;
    private final String city;

    public AMapLocation(Location location, String province, String city) {
        super(location);
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

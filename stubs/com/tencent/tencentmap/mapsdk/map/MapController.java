// Stand-in for the Tencent map's controller (com.tencent.tencentmap.mapsdk.map.MapController): moves its MapView.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.showCenter();
    }

    public void setZoom(int zoom) {
        mapView.zoom = zoom;
        mapView.showCenter();
    }
}

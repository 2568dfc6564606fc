// Stand-in for the Tencent map view (com.tencent.tencentmap.mapsdk.map.MapView): no map tiles; a plain view that keeps
// its centre and zoom and shows them as text.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    GeoPoint center = new GeoPoint(0, 0);
    int zoom;
    private final MapController controller = new MapController(this);
    private final TextView label;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showCenter();
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    void showCenter() {
        label.setText("地图中心 " + center.getLatitudeE6() / 1E6 + ", " + center.getLongitudeE6() / 1E6 + " (" + zoom + "级)");
    }
}

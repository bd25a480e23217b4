// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): keeps the map status, the markers,
// the shown info window and whether the my-location layer is on; it renders nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mapStatus;
    private final List<Marker> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** The markers added so far (what the map would draw). */
    public List<Marker> getMarkers() {
        return overlays;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        overlays.add(marker);
        return marker;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }
}

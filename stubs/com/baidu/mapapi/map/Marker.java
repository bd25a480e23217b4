// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker added to a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    private final MarkerOptions options;
    private LatLng position;

    Marker(MarkerOptions options) {
        this.options = options;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}

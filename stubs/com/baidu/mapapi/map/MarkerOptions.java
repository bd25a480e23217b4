// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map): what a new marker looks like.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only stores these settings; Baidu's MarkerOptions also offers anchor and title.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    boolean draggable;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}

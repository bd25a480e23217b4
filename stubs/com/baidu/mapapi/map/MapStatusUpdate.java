// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): the status a map moves to.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}

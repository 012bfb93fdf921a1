// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.BitmapDescriptor: an icon; the stand-in map
// draws nothing, so it holds nothing.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}

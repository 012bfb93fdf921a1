// Stand-in for AMap search SDK com.amap.api.services.geocoder.RegeocodeQuery: the point to reverse geocode
// (the stand-in takes the nearest place whatever the radius).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}

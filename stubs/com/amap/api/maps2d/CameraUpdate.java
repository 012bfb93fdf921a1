// Stand-in for AMap 2D map SDK com.amap.api.maps2d.CameraUpdate: a change of centre and/or zoom.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    /** A null target or zoom keeps the current one. */
    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}

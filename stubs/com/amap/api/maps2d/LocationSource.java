// Stand-in for AMap 2D map SDK com.amap.api.maps2d.LocationSource: where the map's my-location layer
// gets its fixes from.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

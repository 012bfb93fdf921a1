// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    /**
     * Ignores resourceId and draws nothing: an empty descriptor, unlike the SDK, which loads that
     * bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    private BitmapDescriptorFactory() {
    }
}

// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding answered
// from the stubs' place list (Places); the nearest place gives the address and district.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with result code 0 (success). */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint point = query.getPoint();
                Places.Place place = Places.nearest(point.getLatitude(), point.getLongitude());
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query,
                            new RegeocodeAddress(place.address, place.district)), 0);
                }
            }
        });
    }
}

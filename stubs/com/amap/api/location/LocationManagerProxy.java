// Stand-in for AMap location SDK (legacy 1.x) com.amap.api.location.LocationManagerProxy: a plain
// positioning device. The device stands at the system properties stub.location.lat / stub.location.lng
// (read at each fix; default: the first place of com.amap.api.services.core.Places); a fix carries the
// city code, address and district of the nearest place. Fixes reach the listener on the main thread:
// once when minTime is -1, else every minTime ms until removeUpdates or destroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();

    /** Each call gives its own client. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                if (minTime == -1) {
                    requests.remove(listener);
                } else {
                    handler.postDelayed(this, minTime);
                }
                listener.onLocationChanged(currentFix(provider));
            }
        };
        requests.put(listener, fix);
        handler.post(fix);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable fix = requests.remove(listener);
        if (fix != null) {
            handler.removeCallbacks(fix);
        }
    }

    public void destroy() {
        for (Runnable fix : requests.values()) {
            handler.removeCallbacks(fix);
        }
        requests.clear();
    }

    private static AMapLocation currentFix(String provider) {
        Places.Place first = Places.ALL[0];
        double latitude = Double.parseDouble(System.getProperty("stub.location.lat", String.valueOf(first.latitude)));
        double longitude = Double.parseDouble(System.getProperty("stub.location.lng", String.valueOf(first.longitude)));
        Places.Place place = Places.nearest(latitude, longitude);
        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setCityCode(place.cityCode);
        location.setAddress(place.address);
        location.setDistrict(place.district);
        return location;
    }
}

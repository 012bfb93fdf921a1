package com.zentarix.www.quickfix.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.MyApplication;

/**
 * While it runs (from a grabbed repair until the worker reaches the shop), reports the worker's
 * position to /api/v1/account/loc every 30 s so the provider can follow the worker on the map.
 * It has a location client of its own, since screens stop the application's one.
 */
public class UpdateWorkerLocService extends Service implements AMapLocationListener {

    /** 定位间隔(毫秒) */
    private static final int LOCATION_INTERVAL = 30000;

    private LocationManagerProxy mLocationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = LocationManagerProxy.getInstance(this);
        mLocationManager.requestLocationData("lbs", LOCATION_INTERVAL, 10, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mLocationManager.removeUpdates(this);
        mLocationManager.destroy();
        mLocationManager = null;
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            String lonlat = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
            VolleyLog.e("更新工人位置:%s", lonlat);
            ((MyApplication) getApplication()).updateWorkerLoc(lonlat);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}

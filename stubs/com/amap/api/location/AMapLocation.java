// Stand-in for AMap location SDK (legacy 1.x) com.amap.api.location.AMapLocation: a Location fix with
// the city code, address and district of where it was taken.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String cityCode;
    private String address;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}

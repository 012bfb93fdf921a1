// Stand-in for AMap search SDK com.amap.api.services.core.PoiItem: one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String cityCode;
    private final String adName;

    /**
     * Unlike the SDK's PoiItem(id, point, title, snippet), this constructor takes no id but adds
     * the city and district.
     */
    public PoiItem(LatLonPoint point, String title, String snippet, String cityName, String cityCode, String adName) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The place's address. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** The place's district. */
    public String getAdName() {
        return adName;
    }
}

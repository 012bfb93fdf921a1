// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeResult (forward geocoding, never run here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

// Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiItemDetail (detail search, never run here).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}

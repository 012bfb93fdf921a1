// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.Marker: a marker on the map, removable.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {
    private final List<Marker> markers;
    private final MarkerOptions options;

    /** Made by AMap.addMarker; markers is the map's list, which holds this marker until remove(). */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void remove() {
        markers.remove(this);
    }

    /** No info window is ever shown by the stand-in: nothing to hide. */
    public void hideInfoWindow() {
    }
}

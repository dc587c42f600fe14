// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): what a new marker shows.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}

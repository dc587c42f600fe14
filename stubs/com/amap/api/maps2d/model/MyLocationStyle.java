// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): how the own location is shown
// (kept, not drawn).
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

    BitmapDescriptor myLocationIcon;
    int radiusFillColor;
    int strokeColor;
    float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}

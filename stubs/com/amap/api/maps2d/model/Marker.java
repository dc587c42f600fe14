// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): a marker on the map (kept, not
// drawn); showInfoWindow asks the map's info window adapter for the window and shows it.
package com.amap.api.maps2d.model;

public final class Marker {

    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}

// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the map's controls (kept, not drawn).
package com.amap.api.maps2d;

public final class UiSettings {

    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}

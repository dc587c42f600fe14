// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): makes icons.
package com.amap.api.maps2d.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0, null);
    }
}

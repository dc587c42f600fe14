// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): a marker or location icon (kept,
// not drawn).
package com.amap.api.maps2d.model;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}

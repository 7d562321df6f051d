// Plain stand-in for the AMap 2D SDK's BitmapDescriptor (map service that cannot run here): a
// marker icon, kept as the resource or view it was made from.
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

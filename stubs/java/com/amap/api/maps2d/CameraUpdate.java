// Plain stand-in for the AMap 2D SDK's CameraUpdate (map service that cannot run here): a new
// centre and/or zoom level (null / NaN keep the current one).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

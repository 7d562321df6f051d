// Plain stand-in for the AMap search SDK's DistanceItem (search service that cannot run here).
package com.amap.api.services.route;

public class DistanceItem {

    private final float distance;

    DistanceItem(float distance) {
        this.distance = distance;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}

// Plain stand-in for the AMap 2D SDK's route overlay (map service that cannot run here): puts
// start and end markers on the map; the stand-in paths carry no line to draw.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {

    private final AMap map;
    private final LatLng start;
    private final LatLng end;
    private Marker startMarker;
    private Marker endMarker;

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        startMarker = map.addMarker(new MarkerOptions().position(start));
        endMarker = map.addMarker(new MarkerOptions().position(end));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            endMarker.remove();
            startMarker = null;
            endMarker = null;
        }
    }

    /** Centres the map between start and end. */
    public void zoomToSpan() {
        // Zoom is left unchanged, unlike AMap, which zooms to fit the route.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.latitude + end.latitude) / 2,
                (start.longitude + end.longitude) / 2)));
    }
}

// Plain stand-in for the AMap 2D SDK's Marker (map service that cannot run here): a marker the
// map keeps but does not draw. Showing its info window asks the map's adapter for the window.
package com.amap.api.maps2d.model;

import android.view.View;

public final class Marker {

    /** What the owning map does for a marker. */
    public interface Host {
        View infoWindowFor(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;
    private View infoWindow;
    private boolean infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void showInfoWindow() {
        infoWindow = host.infoWindowFor(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        host.remove(this);
    }
}

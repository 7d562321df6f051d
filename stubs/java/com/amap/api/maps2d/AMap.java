// Plain stand-in for the AMap 2D SDK's AMap (map service that cannot run here): keeps the
// markers, camera and settings of its MapView, which draws no map tiles.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers are only kept in a list and never drawn; zoom is kept but never read back, and the map
 * click listener takes over the view's own click listener.
 */
public final class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private LatLng cameraTarget;
    private float zoom = 10f;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public View infoWindowFor(Marker marker) {
            if (infoWindowAdapter == null) {
                return null;
            }
            View window = infoWindowAdapter.getInfoWindow(marker);
            return window != null ? window : infoWindowAdapter.getInfoContents(marker);
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A tap on the map view reports the map's centre (this map has no tiles to locate a tap on). */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
        mapView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapClickListener != null) {
                    // Unlike the real SDK, which passes the tapped position, this gives null until
                    // a moveCamera call has set a target.
                    onMapClickListener.onMapClick(cameraTarget);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker and overlay. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(3f, Math.min(MAX_ZOOM, update.zoom));
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void invalidate() {
        mapView.invalidate();
    }
}

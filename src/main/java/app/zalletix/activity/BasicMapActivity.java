/*
 * Reads the coordinates and address from the intent, shows the address under the title, puts a
 * marker at that point and centres the camera on it at zoom 16. The map view gets each activity
 * lifecycle call (create, resume, pause, save state, destroy), each after the activity's own.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * Shows a place on the map: the location a chat message sent (extras "AMAP_LAT", "AMAP_LNG" and
 * "AMAP_ADDRESS"), with a marker and its address.
 */
public class BasicMapActivity extends RealBaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_basic_map, R.layout.title_default);

        // A missing extra gives 0, so without coordinates the marker lands at latitude 0,
        // longitude 0.
        double lat = getIntent().getDoubleExtra("AMAP_LAT", 0);
        double lng = getIntent().getDoubleExtra("AMAP_LNG", 0);
        String address = getIntent().getStringExtra("AMAP_ADDRESS");

        ((TextView) findViewById(R.id.tv_title)).setText("地址");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        ((TextView) findViewById(R.id.tv_basic_map_address)).setText(address);

        // The map view takes the lifecycle calls, starting here, before getMap().
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng position = new LatLng(lat, lng);
        // The marker's title is the same address string, which is null when the "AMAP_ADDRESS"
        // extra is missing.
        aMap.addMarker(new MarkerOptions().position(position)).setTitle(address);
        // moveCamera jumps without animation, so the map opens already centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle, which mapView.onCreate receives when the
        // activity is recreated.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is assigned in onCreate, so every forwarded call here relies on onCreate having
        // reached that point.
        mapView.onDestroy();
    }
}

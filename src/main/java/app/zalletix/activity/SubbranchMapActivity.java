/*
 * Puts a marker on an AMap 2D map at the store passed as "detail_subbranch_info" and shows the
 * store's name and address. The MapView is created from the saved state and then receives each
 * lifecycle call the activity gets, so it keeps working after pauses and rotation. Without a
 * store, the map appears with no marker and the text lines keep their layout contents.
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
import com.android.zalletix.model.SubbranchInfoModel;
import com.u1city.module.util.StringHelper;

/**
 * A store on the map ("detail_subbranch_info"): a marker at the store, with its name and address
 * under the map.
 */
public class SubbranchMapActivity extends RealBaseActivity {

    /**
     * Set in onCreate and used by every lifecycle forward below, so none of them may run before
     * onCreate.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_map, R.layout.title_default);
        SubbranchInfoModel store = (SubbranchInfoModel) getIntent().getSerializableExtra("detail_subbranch_info");
        ((TextView) findViewById(R.id.tv_title)).setText("门店地址");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        mapView = (MapView) findViewById(R.id.map);
        // The map takes the screen's lifecycle calls, this one before getMap().
        mapView.onCreate(savedInstanceState);
        if (store != null) {
            StringHelper.setText((TextView) findViewById(R.id.tv_subbranch_name), store.storeName);
            StringHelper.setText((TextView) findViewById(R.id.tv_subbranch_address), store.address);
            // LatLng takes latitude first, then longitude.
            LatLng position = new LatLng(store.lat, store.lng);
            AMap map = mapView.getMap();
            map.addMarker(new MarkerOptions().position(position));
            // The camera jumps straight to the marker at zoom 16.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
    }

    /**
     * The resume, pause, save and destroy calls are each passed to the map after the activity's
     * own super call.
     */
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

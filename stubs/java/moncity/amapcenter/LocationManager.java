// Plain stand-in for the maker's AMap location manager (location service that cannot run here).
package moncity.amapcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import moncity.amapcenter.listener.LocationListener;

/**
 * Hands the listener the location the app last kept in its default shared preferences
 * ("CurrentLocation" = "lat,lng", "currentCity"), or 0,0 with no city when none is kept,
 * on the main thread after the call returns.
 */
public class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void requestLocation(Context context, final LocationListener listener) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String[] latLng = prefs.getString("CurrentLocation", "0,0").split(",");
        double latitude = 0;
        double longitude = 0;
        if (latLng.length == 2) {
            try {
                latitude = Double.parseDouble(latLng[0].trim());
                longitude = Double.parseDouble(latLng[1].trim());
            } catch (NumberFormatException e) {
                latitude = 0;
                longitude = 0;
            }
        }
        final LocationInfo info = new LocationInfo(latitude, longitude, prefs.getString("currentCity", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocated(info);
            }
        });
    }
}

// Plain stand-in for the maker's AMap location manager (location service that cannot run here).
package moncity.amapcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.u1city.module.util.PreferenceHelper;

import moncity.amapcenter.listener.LocationListener;

/**
 * Hands the listener the location the app last kept in its preferences ("CurrentLocation" =
 * "lat,lng", "currentCity"), or, when none is kept, the fixed location this device stands at
 * (Hangzhou, by West Lake), on the main thread after the call returns.
 */
public class LocationManager {

    private static final String FIXED_LOCATION = "30.259,120.13";
    private static final String FIXED_CITY = "杭州";

    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void requestLocation(Context context, final LocationListener listener) {
        String[] latLng = PreferenceHelper.getString(context, "CurrentLocation", FIXED_LOCATION).split(",");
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
        final LocationInfo info = new LocationInfo(latitude, longitude, PreferenceHelper.getString(context, "currentCity", FIXED_CITY));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocated(info);
            }
        });
    }
}

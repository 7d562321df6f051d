package com.android.zalletix.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Location state of the device.
 */
public class LocationUtil {

	/** True when the app may locate the device and a GPS or network provider is on. */
	public static boolean isLocationEnabled(Context context) {
		// Either the fine or the coarse permission is enough.
		boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		// With no permission or no location service the result is false, even if a provider is on.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return permitted && manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
}

package com.android.zalletix.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Converts positions between the map's and the route search's types.
 */
public class LatLngUtil {

	/**
	 * Both types take latitude first; a null latLng throws.
	 */
	public static LatLonPoint toLatLonPoint(LatLng latLng) {
		return new LatLonPoint(latLng.latitude, latLng.longitude);
	}
}

package com.android.zalletix.common;

import android.content.Context;

import app.zalletix.App;

import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.LocationManager;
import moncity.amapcenter.listener.LocationListener;

/**
 * 单次定位：每次 start 向定位服务要一次位置，结果记入 App（顾客最近的位置）并交给监听者；
 * stop 之后不再回调
 */
public class OnceLocation {

	public interface OnLocationListener {
		void onLocation(double latitude, double longitude, String city);
	}

	/** The same, with the address of the fix. */
	public interface OnLocationListener2 {
		void onLocation(double latitude, double longitude, String address, String city);
	}

	private OnLocationListener listener;
	private OnLocationListener2 listener2;
	/** Counts the requests, so a fix that comes in after stop() or a newer start() is dropped. */
	private int request;

	public void setOnLocationListener(OnLocationListener listener) {
		this.listener = listener;
	}

	public void setOnLocationListener(OnLocationListener2 listener) {
		this.listener2 = listener;
	}

	public void start(Context context) {
		final int current = ++request;
		LocationManager.getInstance().requestLocation(context, new LocationListener() {
			@Override
			public void onLocated(LocationInfo info) {
				if (current != request) {
					return;
				}
				// A missing city becomes "" both in App.customerCity and for the listeners, so
				// neither ever gets null.
				String city = info.getCity() != null ? info.getCity() : "";
				App app = App.getContext();
				app.customerLat = info.getLatitude();
				app.customerLng = info.getLongitude();
				// App's fields are set before the listeners run, so a listener that reads
				// App.customerLat or App.customerCity already sees this fix.
				app.customerCity = city;
				if (listener != null) {
					listener.onLocation(info.getLatitude(), info.getLongitude(), city);
				}
				if (listener2 != null) {
					// the location service names no street address
					listener2.onLocation(info.getLatitude(), info.getLongitude(), "", city);
				}
			}
		});
	}

	public void startLocation(Context context) {
		start(context);
	}

	public void stop() {
		// The pending request is not cancelled and may still call back; only its number is now
		// stale, so its fix is dropped.
		request++;
	}

	public void stopLocation() {
		stop();
	}
}

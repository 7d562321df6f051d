package com.android.zalletix.model;

import java.io.Serializable;

/**
 * A store of the shop as the detail answers list it (product detail, coupon detail), nearest
 * first.
 */
public class StoreModel implements Serializable {
	private String storeName;
	private String address;
	private double lat;
	private double lng;
	/** Metres from the customer's position, as text. */
	private String distance;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * Text, unlike the double distance of SubbranchInfoModel; parse it before comparing, e.g.
	 * "850" is 850 m.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// Quotes the string fields so an empty name or address still shows in logs.
		return "StoreModel{storeName='" + storeName + "', address='" + address + "', lat=" + lat
				+ ", lng=" + lng + ", distance='" + distance + "'}";
	}
}

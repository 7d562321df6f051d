/*
 * Records the inputs of one route search as a unit: a route kind code and two latitude/longitude
 * pairs, one for the customer and one for the store. It has plain accessors and is Serializable.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * What a route search ran on: its kind (1 bus, 2 drive, other walk), the customer's
 * position and the store's.
 */
public class RouteSearchInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable for as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every value other than 1 and 2 counts as walking, so an unset 0 also means a walk.
	 */
	private int routeType;
	private double currentLatitude;
	private double currentLongitude;
	/**
	 * Shop coordinates read 0.0 until assigned. Since 0,0 is a real point, zeros cannot signal a
	 * missing position.
	 */
	private double shopLatitude;
	private double shopLongitude;

	public int getRouteType() {
		return routeType;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	public double getCurrentLatitude() {
		return currentLatitude;
	}

	public void setCurrentLatitude(double currentLatitude) {
		this.currentLatitude = currentLatitude;
	}

	public double getCurrentLongitude() {
		return currentLongitude;
	}

	public void setCurrentLongitude(double currentLongitude) {
		this.currentLongitude = currentLongitude;
	}

	public double getShopLatitude() {
		return shopLatitude;
	}

	public void setShopLatitude(double shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	public double getShopLongitude() {
		return shopLongitude;
	}

	public void setShopLongitude(double shopLongitude) {
		this.shopLongitude = shopLongitude;
	}
}

package com.android.zalletix.model;

/**
 * One step of a planned route: the kind of travel (1 bus, 2 drive, other walk) and what to do.
 */
public class StepInfo {
	/**
	 * The same codes as RouteSearchInfo.routeType: 1 bus, 2 drive, anything else walk.
	 */
	private int routeType;
	private String routeDes;

	public int getRouteType() {
		return routeType;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	public String getRouteDes() {
		return routeDes;
	}

	public void setRouteDes(String routeDes) {
		this.routeDes = routeDes;
	}
}

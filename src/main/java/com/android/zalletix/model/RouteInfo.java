package com.android.zalletix.model;

import java.io.Serializable;

/**
 * One planned route to a store: a description of its way, its length and its time.
 */
public class RouteInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;// 路线说明
	/**
	 * Metres and seconds as floats; divide by 1000 and 60 for km and minutes, e.g. 1500 m is 1.5
	 * km.
	 */
	private float distance;// 距离(米)
	private float duration;// 时间(秒)

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}
}

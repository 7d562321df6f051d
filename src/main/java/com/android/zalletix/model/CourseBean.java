package com.android.zalletix.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share sheet: its icon, its label and the platform it stands for.
 */
public class CourseBean {
	private int iconRes;
	private String name;
	/**
	 * The label and platform stay tied to the same entry.
	 */
	private SHARE_MEDIA platform;

	/**
	 * All three are fixed here; there are no setters, so an entry never changes after
	 * construction.
	 */
	public CourseBean(int iconRes, String name, SHARE_MEDIA platform) {
		this.iconRes = iconRes;
		this.name = name;
		this.platform = platform;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getName() {
		return name;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}
}

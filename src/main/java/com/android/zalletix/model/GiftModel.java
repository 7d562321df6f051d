/*
 * Describes one gift of a level package, namely its kind, a text and a picture, with plain
 * accessors.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 等级礼包中的一件礼品
 */
public class GiftModel implements Serializable {

	/**
	 * Any value other than 1 or 0 is stored unchanged, because nothing here checks it.
	 */
	private int type;	//1 礼券，0 积分
	private String summary;	//礼品说明
	private String picUrl;	//礼品图片

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}

/*
 * Holds one tracking entry's description and time as strings. Both fields are Strings, so the
 * Serializable instances can be written whole.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @Description 物流跟踪的一条记录：时间与描述
 */
public class ExpressInfoModel implements Serializable {

	private String expressInfo;
	/**
	 * Kept as text, so sorting entries by time needs parsing first.
	 */
	private String expressTime;

	public String getExpressInfo() {
		return expressInfo;
	}

	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo;
	}

	public String getExpressTime() {
		return expressTime;
	}

	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}
}

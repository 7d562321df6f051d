/*
 * Holds one promotion entry for a shop: its id, title, type, url, summary, shop id and creation,
 * start and end times. Times stay as the server's strings, and nothing here parses or checks them.
 * A fixed serial id keeps the serialized form stable when the class is passed between screens.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class SaleActivityModel implements Serializable {
	/**
	 * Fixed so that serialized instances still match this class after fields change; without it
	 * Java derives an id from the class shape.
	 */
	private static final long serialVersionUID = 8681448343665446819L;
	private String type;
	private int tmallShopId;
	/**
	 * Kept as text, so it is never checked that start comes before endTime.
	 */
	private String startTime;// 开始时间
	private String summary;
	/**
	 * Address of the promotion page, stored and returned as given.
	 */
	private String itemWikipediaUrl;
	private String created;
	/**
	 * Numeric id of the promotion, 0 until set.
	 */
	private int itemWikipediaId;// 促销id
	private String endTime;
	private String itemWikipediaTitle;
	/**
	 * An int code, separate from the string type field.
	 */
	private int itemWikipediaType;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getItemWikipediaUrl() {
		return itemWikipediaUrl;
	}

	public void setItemWikipediaUrl(String itemWikipediaUrl) {
		this.itemWikipediaUrl = itemWikipediaUrl;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getItemWikipediaId() {
		return itemWikipediaId;
	}

	public void setItemWikipediaId(int itemWikipediaId) {
		this.itemWikipediaId = itemWikipediaId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getItemWikipediaTitle() {
		return itemWikipediaTitle;
	}

	public void setItemWikipediaTitle(String itemWikipediaTitle) {
		this.itemWikipediaTitle = itemWikipediaTitle;
	}

	public int getItemWikipediaType() {
		return itemWikipediaType;
	}

	public void setItemWikipediaType(int itemWikipediaType) {
		this.itemWikipediaType = itemWikipediaType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	/**
	 * Static, so it can be read without an instance; it returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

package com.android.zalletix.model;

/**
 * A card the guide sends in the IM chat, read from the custom message's JSON (ImManager.parseMessage):
 * type 0 coupon, 1 voucher, 2 article, 3 goods, 4 text; id is the coupon, article or item id.
 */
public class IMMessageModel {
	/**
	 * Decides which other fields apply; itemType and price belong to goods cards (3).
	 */
	private int type;
	private int id;
	/** The item type of a goods card, as product detail takes it. */
	private int itemType;
	private String title;
	private String picUrl;
	private double price;

	/**
	 * The empty constructor lets the model be built before its fields are read in.
	 */
	public IMMessageModel() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		// picUrl and price are left out, so log lines show only what identifies the card.
		return "IMMessageModel{type=" + type + ", id=" + id + ", itemType=" + itemType + ", title=" + title + "}";
	}
}

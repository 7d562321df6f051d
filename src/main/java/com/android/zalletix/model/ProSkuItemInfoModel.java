/*
 * Holds one SKU's id, price, member price, stock and purchase limit. Prices are kept as raw text
 * and turned into two-decimal text on each read.
 */
package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ProSkuItemInfoModel implements Serializable {
	private String price = "0.00";
	private int quantity;
	private String limitQuantity;
	/**
	 * Built without a locale, so the decimal separator follows the device's default locale.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private String skuId;
	private String memberPrice = "0.00";
	public String levelName;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		// Example: in a locale using '.', a price set as "9.9" reads back as "9.90".
		return df.format(ConvertUtil.toDouble(price));
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMemberPrice() {
		return df.format(ConvertUtil.toDouble(memberPrice));
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public int getLimitQuantity() {
		return ConvertUtil.toInt(limitQuantity);
	}

	public void setLimitQuantity(int limitQuantity) {
		// The limit is kept as text and parsed back by getLimitQuantity, so 5 is stored as "5".
		this.limitQuantity = String.valueOf(limitQuantity);
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
}

/*
 * Holds one product's list data: id, title, picture, type, like flag and two prices. Prices are
 * stored as the server's strings and come back formatted to two decimals when read, unless they
 * hold a "~" range.
 */
package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * @ClassName ProductModel
 * @Description 产品model
 *
 */
public class ProductModel implements Serializable {
	/**
	 * Shared two-decimal pattern used by both price getters; it is an instance field, so each
	 * product carries its own formatter.
	 */
	public DecimalFormat df = new DecimalFormat("0.00");
	private String localItemId;// 本地化商品id
	private String title;//商品标题
	/**
	 * Starts as "0.00" so getPrice can call contains before any price is set; a null set here
	 * would make that call throw.
	 */
	private String price="0.00";//市场价格
	private String memberPrice="0.00";//会员价格
	private String picUrl;//商品图片url
	private int itemType;// 1:本地化商品；2：淘宝商品
	private int hasLike;// 0未喜欢，1已喜欢

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		if(price.contains("~")) {
			return price;
		} else {
			return df.format(ConvertUtil.toDouble(price));
		}
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMemberPrice() {

		// Same rule as getPrice: "~" ranges pass through, single values come back with two
		// decimals.
		if(memberPrice.contains("~")) {
			return memberPrice;
		} else {
			return df.format(ConvertUtil.toDouble(memberPrice));
		}
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getHasLike() {
		return hasLike;
	}

	public void setHasLike(int hasLike) {
		this.hasLike = hasLike;
	}

}

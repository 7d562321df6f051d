/*
 * Carries one recommended store for a list: its name, logo, signature, ids, city, address and
 * distance, plus the picture urls and goods it recommends. Fields are filled through setters or a
 * reflective parser and read back through plain getters that do no conversion.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @ClassName RecommendStoreModel
 * @Description 推荐门店
 * 
 */
public class RecommendStoreModel implements Serializable {
	/**
	 * A plain double with no unit fixed here; any rounding for display is left to the caller.
	 */
	private double distance;//距离
	private String address;//地址
	/**
	 * A numeric store id, kept apart from the string tmallShopId below; the two are set and read
	 * separately.
	 */
	private int storeId;//门店id
	/**
	 * 门店名称
	 */
	private String tmallShopName;

	/**
	 * Logo address of the store, stored and returned as given.
	 */
	private String tmallShopLogo;

	/**
	 * Signature text of the store, stored and returned as given.
	 */
	private String tmallShopSignature;
	/**
	 * 商铺id
	 */
	private String tmallShopId;
	/**
	 * 商品url
	 */
	private String[] localItemUrl;
	/**
	 * 推荐的商品
	 */
	private RecommondStoreGoodsModel[] localItemList;
	/**
	 * 商铺所在区
	 */
	private String city;


	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getTmallShopLogo() {
		return tmallShopLogo;
	}

	public void setTmallShopLogo(String tmallShopLogo) {
		this.tmallShopLogo = tmallShopLogo;
	}

	public String getTmallShopSignature() {
		return tmallShopSignature;
	}

	public void setTmallShopSignature(String tmallShopSignature) {
		this.tmallShopSignature = tmallShopSignature;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * model.
	 */
	public String[] getLocalItemUrl() {
		return localItemUrl;
	}

	public void setLocalItemUrl(String[] localItemUrl) {
		this.localItemUrl = localItemUrl;
	}

	/**
	 * Returns the stored array of recommended goods itself, not a copy; it is null until set.
	 */
	public RecommondStoreGoodsModel[] getLocalItemList() {
		return localItemList;
	}

	public void setLocalItemList(RecommondStoreGoodsModel[] localItemList) {
		this.localItemList = localItemList;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns 0.0 when no distance has been set.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}

package com.android.zalletix.model;

import java.util.List;

/**
 * A store the customer has added (myAddStoreList of GetMoreStoreList): its shop, distance or city
 * and the pictures of a few of its goods.
 */
public class CollectStoreModel {
	/**
	 * storeId names the store and tmallShopId its shop; the two are different keys with different
	 * types.
	 */
	private int storeId;// 门店id
	private String tmallShopId;// 店铺id
	private String tmallShopName;// 店铺名称
	private String tmallShopLogo;// 店铺logo
	private String city;// 城市
	/**
	 * The list shows either this or city for the store; it stays 0.0 until set.
	 */
	private double distance;// 距离(米)
	/**
	 * The list is kept as the same object the setter gets, so later changes to it show here; null
	 * until set.
	 */
	private List<String> picUrlList;// 商品图片

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public List<String> getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(List<String> picUrlList) {
		this.picUrlList = picUrlList;
	}
}

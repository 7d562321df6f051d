/*
 * Holds one branch store's identity, address, contact, coordinates, distance and pictures with
 * getters and setters. Four fields are public: storeName, address, lat and lng. They can be read
 * or written directly as well as through the accessors, and both routes reach the same field, so a
 * direct write is what the getter returns.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * One branch store: name, address, position and distance, contact and pictures. The product page
 * fills the name, address and position through the public fields.
 */
public class SubbranchInfoModel implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable for as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, while CollectStoreModel holds the store id as an int, so matching the two
	 * needs a conversion.
	 */
	private String storeId;// 门店id
	private String tmallShopId;// 店铺id
	private String storeNo;// 门店编号
	public String storeName;// 门店名称
	public String address;// 门店地址
	private String city;
	private String areaCode;
	private String telephone;// 门店电话
	/**
	 * Latitude and longitude read 0.0 until set. Since 0,0 is a real point, zeros cannot mark a
	 * missing position.
	 */
	public double lat;// 纬度
	public double lng;// 经度
	/**
	 * Metres as a double, unlike StoreModel's distance, which is text. Showing kilometres means
	 * dividing by 1000; for example, 2350.0 gives 2.35.
	 */
	private double distance;// 距离(米)
	private String saleActivity;// 门店活动
	/**
	 * Null until set, so index it only after a null and length check; an empty array has no first
	 * picture.
	 */
	private String[] picUrl;// 门店图片

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getSaleActivity() {
		return saleActivity;
	}

	public void setSaleActivity(String saleActivity) {
		this.saleActivity = saleActivity;
	}

	public String[] getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String[] picUrl) {
		this.picUrl = picUrl;
	}
}

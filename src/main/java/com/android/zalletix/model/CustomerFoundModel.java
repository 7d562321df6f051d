/*
 * Holds one entry of a listing as a serializable bean. Its fields fall into plain store fields
 * (name, number, id, telephone, address, city, coordinates, distance, pictures, sale activity), a
 * myAdd-prefixed group and a myFavor-prefixed group, each describing a further shop with its own
 * name, logo, signature, id, city, address and item arrays, plus an itemType value. Apart from
 * toString, each method is a direct getter or setter with no checks, so whatever a caller stores,
 * including null, comes back unchanged. Array fields are stored and returned by reference, so a
 * caller that edits an array after setting it changes this object too.
 */
package com.android.zalletix.model;

import java.io.Serializable;
import java.util.Arrays;

public class CustomerFoundModel implements Serializable {
	
	
	private String address;
	
	private String areaCode;
	
	private String city;
	
	/**
	 * Kept as a String, unlike myAddTmalShopDistance which is a double, so any numeric comparison
	 * or formatting must parse it first; it is null until set.
	 */
	private String distance;
	
	/**
	 * Longitude and latitude are Strings; nothing here parses or range-checks them, so a caller
	 * that needs numbers must convert them and handle bad text itself.
	 */
	private String lng;
	
	private String lat;
	
	private String saleActivity;
	
	private String storeName;
	
	private String storeNo;
	
	/**
	 * The setter keeps the passed array itself, not a copy, and the field stays null until set, so
	 * readers must null-check before taking its length.
	 */
	private String [] picUrl;
	
	private String storeId;
	
	private String telephone;
	
	private String tmallShopId;
	
	private String myAddTmallShopName;
	
	private String myAddTmallShopLogo;
	
	private String myAddTmallShopSignature;
	
	private String myAddTmallShopId;
	
	private String [] myAddLocalItemUrl;
	
	/**
	 * A primitive double, so it reads 0.0 when never set and cannot express an unknown value the
	 * way the null String fields can.
	 */
	private double myAddTmalShopDistance;
	
	private String myAddCity;
	
	private String myAddAddress;
	
	/**
	 * A single String, unlike the picUrl array, so the myAdd group carries one picture address
	 * only.
	 */
	private String myAddPicUrl;
	
	private String myFavorTmallShopName;
	
	private String myFavorTmallShopLogo;
	
	private String myFavorTmallShopSignature;
	
	private String myFavorTmallShopId;
	
	private String [] myFavorLocalItemUrl;
	
	/**
	 * Nothing here ties this array's length to myFavorLocalItemUrl or myfavorLocalItemId, so code
	 * that reads them by a shared index must check each array's bound.
	 */
	private String [] myfavorLocalItemPicUrl;
	
	private String [] myfavorLocalItemId;
	
	/**
	 * A String rather than a boolean, so callers compare text; it is null until set, and this
	 * class defines no accepted values for it.
	 */
	private String myFavorIsAdd;
	
	private String myFavorCity;
	
	private String myFavorDistance;
	
	private String myFavorAddress;
	
	/**
	 * A primitive int that defaults to 0 when never set; this class defines no named values for
	 * it, so the meaning of each number lives with the code that sets and reads it.
	 */
	private int itemType;

	/**
	 * Returns the stored array itself, so changes made through the returned reference are visible
	 * to every other holder of this object.
	 */
	public String [] getMyfavorLocalItemPicUrl() {
		return myfavorLocalItemPicUrl;
	}

	public void setMyfavorLocalItemPicUrl(String [] myfavorLocalItemPicUrl) {
		this.myfavorLocalItemPicUrl = myfavorLocalItemPicUrl;
	}

	public String [] getMyfavorLocalItemId() {
		return myfavorLocalItemId;
	}

	public void setMyfavorLocalItemId(String [] myfavorLocalItemId) {
		this.myfavorLocalItemId = myfavorLocalItemId;
	}

	public String getMyAddPicUrl() {
		return myAddPicUrl;
	}

	public void setMyAddPicUrl(String myAddPicUrl) {
		this.myAddPicUrl = myAddPicUrl;
	}

	public String getMyAddAddress() {
		return myAddAddress;
	}

	public void setMyAddAddress(String myAddAddress) {
		this.myAddAddress = myAddAddress;
	}

	public String getMyFavorAddress() {
		return myFavorAddress;
	}

	public void setMyFavorAddress(String myFavorAddress) {
		this.myFavorAddress = myFavorAddress;
	}

	public double getMyAddTmalShopDistance() {
		return myAddTmalShopDistance;
	}

	public void setMyAddTmalShopDistance(double myAddTmalShopDistance) {
		this.myAddTmalShopDistance = myAddTmalShopDistance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getSaleActivity() {
		return saleActivity;
	}

	public void setSaleActivity(String saleActivity) {
		this.saleActivity = saleActivity;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String [] getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String [] picUrl) {
		this.picUrl = picUrl;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getMyAddTmallShopName() {
		return myAddTmallShopName;
	}

	public void setMyAddTmallShopName(String myAddTmallShopName) {
		this.myAddTmallShopName = myAddTmallShopName;
	}

	public String getMyAddTmallShopLogo() {
		return myAddTmallShopLogo;
	}

	public void setMyAddTmallShopLogo(String myAddTmallShopLogo) {
		this.myAddTmallShopLogo = myAddTmallShopLogo;
	}

	public String getMyAddTmallShopSignature() {
		return myAddTmallShopSignature;
	}

	public void setMyAddTmallShopSignature(String myAddTmallShopSignature) {
		this.myAddTmallShopSignature = myAddTmallShopSignature;
	}

	public String getMyAddTmallShopId() {
		return myAddTmallShopId;
	}

	public void setMyAddTmallShopId(String myAddTmallShopId) {
		this.myAddTmallShopId = myAddTmallShopId;
	}

	public String [] getMyAddLocalItemUrl() {
		return myAddLocalItemUrl;
	}

	public void setMyAddLocalItemUrl(String [] myAddLocalItemUrl) {
		this.myAddLocalItemUrl = myAddLocalItemUrl;
	}

	public String [] getMyFavorLocalItemUrl() {
		return myFavorLocalItemUrl;
	}

	public void setMyFavorLocalItemUrl(String [] myFavorLocalItemUrl) {
		this.myFavorLocalItemUrl = myFavorLocalItemUrl;
	}

	public String getMyFavorTmallShopName() {
		return myFavorTmallShopName;
	}

	public void setMyFavorTmallShopName(String myFavorTmallShopName) {
		this.myFavorTmallShopName = myFavorTmallShopName;
	}

	public String getMyFavorTmallShopLogo() {
		return myFavorTmallShopLogo;
	}

	public void setMyFavorTmallShopLogo(String myFavorTmallShopLogo) {
		this.myFavorTmallShopLogo = myFavorTmallShopLogo;
	}

	public String getMyFavorTmallShopSignature() {
		return myFavorTmallShopSignature;
	}

	public void setMyFavorTmallShopSignature(String myFavorTmallShopSignature) {
		this.myFavorTmallShopSignature = myFavorTmallShopSignature;
	}

	public String getMyFavorTmallShopId() {
		return myFavorTmallShopId;
	}

	public void setMyFavorTmallShopId(String myFavorTmallShopId) {
		this.myFavorTmallShopId = myFavorTmallShopId;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getMyFavorIsAdd() {
		return myFavorIsAdd;
	}

	public void setMyFavorIsAdd(String myFavorIsAdd) {
		this.myFavorIsAdd = myFavorIsAdd;
	}

	public String getMyFavorCity() {
		return myFavorCity;
	}

	public void setMyFavorCity(String myFavorCity) {
		this.myFavorCity = myFavorCity;
	}

	public String getMyFavorDistance() {
		return myFavorDistance;
	}

	public void setMyFavorDistance(String myFavorDistance) {
		this.myFavorDistance = myFavorDistance;
	}

	public String getMyAddCity() {
		return myAddCity;
	}

	public void setMyAddCity(String myAddCity) {
		this.myAddCity = myAddCity;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Builds a one-line dump of every field in declaration order. Array fields go through
	 * Arrays.toString so their elements are shown: picUrl holding {"a.jpg", "b.jpg"} prints
	 * picUrl=[a.jpg, b.jpg], and a null array prints picUrl=null. A null String field also prints
	 * as null through string concatenation.
	 */
	@Override
	public String toString() {
		return "CustomerFoundModel [address=" + address + ", areaCode="
				+ areaCode + ", city=" + city + ", distance=" + distance
				+ ", lng=" + lng + ", lat=" + lat + ", saleActivity="
				+ saleActivity + ", storeName=" + storeName + ", storeNo="
				+ storeNo + ", picUrl=" + Arrays.toString(picUrl)
				+ ", storeId=" + storeId + ", telephone=" + telephone
				+ ", tmallShopId=" + tmallShopId + ", myAddTmallShopName="
				+ myAddTmallShopName + ", myAddTmallShopLogo="
				+ myAddTmallShopLogo + ", myAddTmallShopSignature="
				+ myAddTmallShopSignature + ", myAddTmallShopId="
				+ myAddTmallShopId + ", myAddLocalItemUrl="
				+ Arrays.toString(myAddLocalItemUrl) + ", myAddTmalShopDistance="
				+ myAddTmalShopDistance + ", myAddCity=" + myAddCity
				+ ", myAddAddress=" + myAddAddress + ", myAddPicUrl="
				+ myAddPicUrl + ", myFavorTmallShopName="
				+ myFavorTmallShopName + ", myFavorTmallShopLogo="
				+ myFavorTmallShopLogo + ", myFavorTmallShopSignature="
				+ myFavorTmallShopSignature + ", myFavorTmallShopId="
				+ myFavorTmallShopId + ", myFavorLocalItemUrl="
				+ Arrays.toString(myFavorLocalItemUrl)
				+ ", myfavorLocalItemPicUrl="
				+ Arrays.toString(myfavorLocalItemPicUrl)
				+ ", myfavorLocalItemId=" + Arrays.toString(myfavorLocalItemId)
				+ ", myFavorIsAdd=" + myFavorIsAdd + ", myFavorCity="
				+ myFavorCity + ", myFavorDistance=" + myFavorDistance
				+ ", myFavorAddress=" + myFavorAddress + ", itemType="
				+ itemType + "]";
	}

	
}

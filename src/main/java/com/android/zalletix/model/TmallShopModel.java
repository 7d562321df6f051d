/*
 * Holds one store a member can join: its name, logo, signature, ids, code, joined flag and goods
 * urls. It is Parcelable, so it can travel between Android components; writeToParcel and the
 * private parcel constructor must handle the same fields in the same order.
 */
package com.android.zalletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TmallShopModel implements Parcelable {
	/**
	 * 门店名称
	 */
	private String tmallShopName;

	private String tmallShopLogo;

	private String tmallShopSignature;
	/**
	 * 商铺id
	 */
	private String tmallShopId;
	/**
	 * 商品url
	 */
	private List<String> localItemUrl;
	/**
	 * 是否加入该门店
	 */
	private int isAdd;//1:加入；0:未加入
	/**
	 * Store code, stored and returned as given.
	 */
	private String shopCode;//门店编号
	/**
	 * A numeric id, separate from the string tmallShopId.
	 */
	private int storeId;//门店id

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	/**
	 * Needed alongside the private parcel constructor so that callers and parsers can still build
	 * an empty instance.
	 */
	public TmallShopModel() {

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

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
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
	 * 1 means joined and 0 means not joined; it is 0 until set.
	 */
	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	/**
	 * This list is not written to the parcel, so it is null in a copy rebuilt from a parcel.
	 */
	public List<String> getLocalItemUrl() {
		return localItemUrl;
	}

	public void setLocalItemUrl(List<String> localItemUrl) {
		this.localItemUrl = localItemUrl;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Writes seven fields in the order the parcel constructor reads them: four strings, isAdd,
		// shopCode, storeId. Reordering either side would shift every later value.
		dest.writeString(tmallShopName);
		dest.writeString(tmallShopLogo);
		dest.writeString(tmallShopSignature);
		dest.writeString(tmallShopId);
		dest.writeInt(isAdd);
		dest.writeString(shopCode);
		dest.writeInt(storeId);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances; without it, reading the
	 * object from a parcel fails.
	 */
	public static final Creator<TmallShopModel> CREATOR = new Creator<TmallShopModel>() {

		@Override
		public TmallShopModel[] newArray(int size) {
			// Returns an array of nulls of the size asked, for reading arrays of this type.
			return new TmallShopModel[size];
		}

		@Override
		public TmallShopModel createFromParcel(Parcel parcel) {
			return new TmallShopModel(parcel);
		}
	};

	/**
	 * Reads back in the exact write order; localItemUrl is left null because it was never written.
	 */
	private TmallShopModel(Parcel parcel) {
		this.tmallShopName = parcel.readString();
		this.tmallShopLogo = parcel.readString();
		this.tmallShopSignature = parcel.readString();
		this.tmallShopId = parcel.readString();
		this.isAdd = parcel.readInt();
		this.shopCode = parcel.readString();
		this.storeId = parcel.readInt();
	}

}

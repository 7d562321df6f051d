/*
 * Holds one cart line: ids, display text, price, quantity, stock, sale and tax flags, and earned
 * coupons, with plain accessors and no derived values. Price, quantity and stock arrive as
 * strings, so comparing quantity with stock or the purchase limit, or totalling a line, needs
 * parsing first. Two further fields, the tick state and the disabled type, are set on the page
 * rather than taken from the cart answer, so a fresh instance starts unticked with type 0.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @Description 购物车中的一件商品（GetCartItemList 的 cartItemList 行）；勾选状态与失效类型只在页面上标记
 */
public class ShoppingCartGoodsInfoModel implements Serializable {

	/**
	 * Identifies the cart row and is separate from localItemId, which names the product.
	 */
	private String itemCartId;
	private String localItemId;
	/**
	 * 商品类型
	 */
	private String itemType;
	private String title;
	private String picUrl;
	/**
	 * sku 描述，如“颜色:红 尺码:M”
	 */
	private String skuProperty;
	/**
	 * A unit price as text. A line total is memberPrice times itemNum after parsing both; for
	 * example, "59.90" and "2" give 119.8.
	 */
	private String memberPrice;
	/**
	 * The quantity as text, so it can be compared with storeCount or limitItemNum only once
	 * parsed; for example, "3" against a limit of 2 is over the limit.
	 */
	private String itemNum;
	/**
	 * 门店库存
	 */
	private String storeCount;
	/**
	 * 1 在售，0 下架
	 */
	private String onSale;
	/**
	 * 0 自营商品，1 保税仓商品
	 */
	private int isCrossBorderProduct;
	/**
	 * 关税税率，如 0.119
	 */
	private double taxRate;
	/**
	 * 限购数量，0 不限购
	 */
	private int limitItemNum;
	/**
	 * 1 超出限购数量
	 */
	private int isOverLimitItemNum;
	/**
	 * 1 限时折扣中
	 */
	private int isPromotion;
	/**
	 * 每件已省金额
	 */
	private String itemSaveAmount;
	/**
	 * Null until set, so iterating it needs a null check.
	 */
	private ShoppingCartCouponModel[] couponList;

	/**
	 * 是否勾选
	 */
	private boolean isChecked;
	/**
	 * 失效类型：1 库存不足，2 已下架，3 超出限购，4 金额变化
	 */
	private int disabledType;

	public String getItemCartId() {
		return itemCartId;
	}

	public void setItemCartId(String itemCartId) {
		this.itemCartId = itemCartId;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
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

	public String getSkuProperty() {
		return skuProperty;
	}

	public void setSkuProperty(String skuProperty) {
		this.skuProperty = skuProperty;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getItemNum() {
		return itemNum;
	}

	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}

	public String getOnSale() {
		return onSale;
	}

	public void setOnSale(String onSale) {
		this.onSale = onSale;
	}

	public int getIsCrossBorderProduct() {
		return isCrossBorderProduct;
	}

	public void setIsCrossBorderProduct(int isCrossBorderProduct) {
		this.isCrossBorderProduct = isCrossBorderProduct;
	}

	public double getTaxRate() {
		return taxRate;
	}

	/**
	 * A multiplier, not a percentage; for example, 0.119 applied to 100.00 gives 11.90.
	 */
	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public int getLimitItemNum() {
		return limitItemNum;
	}

	public void setLimitItemNum(int limitItemNum) {
		// 0 means no limit, so a positive quantity check against it must first rule out 0.
		this.limitItemNum = limitItemNum;
	}

	public int getIsOverLimitItemNum() {
		return isOverLimitItemNum;
	}

	public void setIsOverLimitItemNum(int isOverLimitItemNum) {
		this.isOverLimitItemNum = isOverLimitItemNum;
	}

	public int getIsPromotion() {
		return isPromotion;
	}

	public void setisPromotion(int isPromotion) {
		this.isPromotion = isPromotion;
	}

	public String getItemSaveAmount() {
		return itemSaveAmount;
	}

	public void setItemSaveAmount(String itemSaveAmount) {
		this.itemSaveAmount = itemSaveAmount;
	}

	public ShoppingCartCouponModel[] getCouponList() {
		return couponList;
	}

	public void setCouponList(ShoppingCartCouponModel[] couponList) {
		this.couponList = couponList;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getDisabledType() {
		return disabledType;
	}

	/**
	 * An unset row reads 0, which is none of the listed disabled types.
	 */
	public void setDisabledType(int disabledType) {
		this.disabledType = disabledType;
	}
}

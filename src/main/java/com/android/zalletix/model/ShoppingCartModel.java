/*
 * Holds one group of a member's cart: the business type name, the cross-border flag, the discount
 * and the maximum tax for one order, and the goods in the group. The flag is kept as a string but
 * read and written as an int, so callers only deal with 0 and 1.
 */
package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;

import java.io.Serializable;

public class ShoppingCartModel implements Serializable{
	/**
	 * 业务类型名称 （跨境商品/普通商品）
	 */
	private String businessName;
	/**
	 * 跨境业务标识 （0非跨境 1跨境商品）
	 */
	private String isCrossBorderBusiness;
	/**
	 * 优惠金额
	 */
	private String exemptionAmount ="0";
	/**
	 * 单笔最大税款
	 */
	private String maxCrossBorderProductAmount ="0";
	/**
	 * 购物车集合
	 */
	private ShoppingCartGoodsInfoModel[] cartItemList;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	/**
	 * 是否跨境商品 0 普通商品，1 跨境商品
	 */
	public int getIsCrossBorderBusiness() {
		// Converts the stored string with ConvertUtil.toInt, so a flag set as "1" reads back as 1.
		return ConvertUtil.toInt(isCrossBorderBusiness);
	}

	/**
	 * 是否跨境商品 0 普通商品，1 跨境商品
	 */
	public void setIsCrossBorderBusiness(int isCrossBorder) {
		// Stores the int as its decimal string, so 1 becomes "1".
		this.isCrossBorderBusiness =String.valueOf(isCrossBorder) ;
	}

	/**
	 * Starts as "0", so a group without a discount still returns a number string.
	 */
	public String getExemptionAmount() {
		return exemptionAmount;
	}

	public void setExemptionAmount(String exemptionAmount) {
		this.exemptionAmount = exemptionAmount;
	}

	/**
	 * Starts as "0" and is returned as the raw string, not formatted.
	 */
	public String getMaxCrossBorderProductAmount() {
		return maxCrossBorderProductAmount;
	}

	public void setMaxCrossBorderProductAmount(String maxCrossBorderProductAmount) {
		this.maxCrossBorderProductAmount = maxCrossBorderProductAmount;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * model.
	 */
	public ShoppingCartGoodsInfoModel[] getCartItemList() {
		return cartItemList;
	}

	public void setCartItemList(ShoppingCartGoodsInfoModel[] cartItemList) {
		this.cartItemList = cartItemList;
	}
}

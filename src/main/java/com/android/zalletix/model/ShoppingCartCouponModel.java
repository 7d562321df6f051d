/*
 * Holds a coupon name and count for a cart item as strings. ShoppingCartGoodsInfoModel keeps an
 * array of these.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @Description 购物车商品可得的优惠券：名称与张数
 */
public class ShoppingCartCouponModel implements Serializable {

	private String couponName;
	/**
	 * The count is kept as text, so it needs parsing before any arithmetic.
	 */
	private String couponNum;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}
}

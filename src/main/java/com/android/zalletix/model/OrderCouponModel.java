/*
 * Wraps the single coupon name an order earned. It is Serializable, and its only field is a
 * String.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @Description 订单获得的优惠券
 */
public class OrderCouponModel implements Serializable {

	private String couponName;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
}

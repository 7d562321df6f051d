package com.android.zalletix.model;

import java.io.Serializable;

/**
 * A coupon offered on the product detail page.
 */
public class ProDetailCouponModel implements Serializable {
	/** 1 cash coupon, 3 welfare coupon, 4 gift. */
	private int couponType;
	private String couponName;

	/**
	 * 2 is not among the codes; a value outside 1, 3 and 4 has no meaning here.
	 */
	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
}

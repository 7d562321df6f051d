/*
 * Extends the cash-coupon model with the id that is submitted when exchanging points. When unset,
 * it reads 0.
 */
package com.android.zalletix.model;

/**
 * 积分可兑换的券：券的信息，兑换所需积分（exchangePointNum），可兑换数量（remainNum）
 */
public class IntegralExchangeModel extends CashCouponModel {
    private int couponId;// 兑换时提交的券Id

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
}

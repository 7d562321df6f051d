/*
 * Holds one in-store purchase record with shop and store names, order number, time and amount,
 * through plain accessors. It is Serializable, and all its fields are Strings or a double.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @Description 门店消费记录（线下订单）
 */
public class StoreOrderModel implements Serializable {

	/**
	 * 商家名称
	 */
	private String tmallShopName;
	/**
	 * 门店名称
	 */
	private String storeName;
	/**
	 * 消费单号
	 */
	private String orderNo;
	/**
	 * 消费时间 yyyy-MM-dd HH:mm:ss
	 */
	private String time;
	/**
	 * 消费金额
	 */
	private double consumpMoney;

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * A double amount, so summing many records can pick up binary rounding; for example, 0.1 + 0.2
	 * gives 0.30000000000000004. Rounding before display avoids showing that.
	 */
	public double getConsumpMoney() {
		return consumpMoney;
	}

	public void setConsumpMoney(double consumpMoney) {
		this.consumpMoney = consumpMoney;
	}
}

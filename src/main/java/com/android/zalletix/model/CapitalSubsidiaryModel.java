/*
 * Carries one fund-detail record as six string fields with plain getters and setters, with no
 * validation or conversion.
 */
package com.android.zalletix.model;

/**
 * 资金明细的一条记录：账户消费（type "0" 为订单支付，带 orderId）或充值。
 */
public class CapitalSubsidiaryModel {
	private String title;// 名称
	private String tradeNo;// 交易号
	private String time;// 时间
	private String type;// 消费类型，"0" 为订单支付
	/**
	 * The amount is kept as text, so any arithmetic or numeric formatting must parse it first, and
	 * a non-numeric value would fail there, not here.
	 */
	private String money;// 金额
	/**
	 * Nothing in the class ties this to type, so it may be null or stale whatever type holds.
	 */
	private String orderId;// 支付的订单

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}

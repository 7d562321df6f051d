/*
 * Holds the four plain order fields a third-party payment needs; each stays null until its setter
 * is called.
 */
package com.android.zalletix.pay;

/**
 * 第三方支付的订单信息：商户订单号、标题、描述与金额
 */
public class BaseOrderInfo {

	private String outTradeNo; // 商户订单号
	private String subject; // 商品标题
	private String body; // 商品描述
	/**
	 * The amount in yuan is kept as text, so the caller formats it first, e.g. "12.50".
	 */
	private String totalFee; // 金额（元）

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
}

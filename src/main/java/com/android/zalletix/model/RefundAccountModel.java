/*
 * Holds a refund account's type code together with both Alipay and bank details, with plain
 * accessors. Both sets of fields can be filled at once. Which set applies is read from
 * accountType, and nothing here enforces it.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * The account a refund is paid to. accountType: 0/3 Alipay, 1/4 bank card, 2 wallet only,
 * 5 account details still missing.
 */
public class RefundAccountModel implements Serializable{
	/**
	 * For example, 3 points at the Alipay pair and 4 at the bank trio. Changing the type does not
	 * clear the other kind's fields.
	 */
	private int accountType;
	private String alipayAccount;
	private String alipayRealName;
	private String bankRealName;
	private String bankName;
	/**
	 * As a String, a card number keeps its leading zeros and can hold digit runs longer than a
	 * long can hold.
	 */
	private String bankCardNo;
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public String getAlipayRealName() {
		return alipayRealName;
	}
	public void setAlipayRealName(String alipayRealName) {
		this.alipayRealName = alipayRealName;
	}
	public String getBankRealName() {
		return bankRealName;
	}
	public void setBankRealName(String bankRealName) {
		this.bankRealName = bankRealName;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}

/*
 * Groups the four ready-to-show sentences of one membership level's benefits, with plain
 * accessors. Being Serializable, an instance can be written by Java serialization, which works
 * here because every field is a String.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 一个等级的会员权益，每项权益带一句说明
 */
public class CurrentPrivilegeModel implements Serializable {

	/**
	 * Only descriptive text is held, not the discount rate itself, so no price can be computed
	 * from these fields.
	 */
	private String buyDiscountText;	//购买折扣
	private String freightText;	//运费优惠
	private String inviteAwardText;	//邀请奖励
	private String cutDeductionText;	//砍价优惠

	public String getBuyDiscountText() {
		return buyDiscountText;
	}

	public void setBuyDiscountText(String buyDiscountText) {
		this.buyDiscountText = buyDiscountText;
	}

	public String getFreightText() {
		return freightText;
	}

	public void setFreightText(String freightText) {
		this.freightText = freightText;
	}

	public String getInviteAwardText() {
		return inviteAwardText;
	}

	public void setInviteAwardText(String inviteAwardText) {
		this.inviteAwardText = inviteAwardText;
	}

	public String getCutDeductionText() {
		return cutDeductionText;
	}

	public void setCutDeductionText(String cutDeductionText) {
		this.cutDeductionText = cutDeductionText;
	}
}

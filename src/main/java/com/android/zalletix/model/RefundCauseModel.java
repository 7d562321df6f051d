/*
 * Holds one refund reason, an id and its text, for a reason picker.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class RefundCauseModel implements Serializable{
	private int reasonId;//id
	private String reasonRemark;//退货理由
	public int getReasonId() {
		return reasonId;
	}
	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}
	public String getReasonRemark() {
		return reasonRemark;
	}
	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}
	@Override
	public String toString() {
		// Gives both fields in one line, for example "RefundCauseModel [reasonId=3,
		// reasonRemark=too small]".
		return "RefundCauseModel [reasonId=" + reasonId + ", reasonRemark="
				+ reasonRemark + "]";
	}
	
	

}

/*
 * Represents one order's income record: expected income, order id, creation time, income and order
 * status, an explanation and the paid amount. Its item lines are held as a list of
 * OrderIncomeItemModel. Fields are public besides their accessors, and the setters store values
 * unchecked. Serializing the record also serializes the list, whose elements are Serializable too.
 */
package com.android.zalletix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderIncomeModel implements Serializable{

	public double incomeFee;//预计收益
	public int beeTradeId;//订单id
	public String created;//订单交易时间
	public String incomeStatus;//收益状态
	public String incomeInfo;//说明
	public String orderStatus;//订单状态
	public double realFee;//实付款(元)
	
	/**
	 * Null until set; the getter returns this same list instance, so changes made through it
	 * affect this record.
	 */
	public ArrayList<OrderIncomeItemModel> orderIncomeItemListModel;
	
	public int getBeeTradeId() {
		return beeTradeId;
	}
	public void setBeeTradeId(int beeTradeId) {
		this.beeTradeId = beeTradeId;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getIncomeStatus() {
		return incomeStatus;
	}
	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}
	public double getIncomeFee() {
		return incomeFee;
	}
	public void setIncomeFee(double incomeFee) {
		this.incomeFee = incomeFee;
	}
	public double getRealFee() {
		return realFee;
	}
	public void setRealFee(double realFee) {
		this.realFee = realFee;
	}
	public String getIncomeInfo() {
		return incomeInfo;
	}
	public void setIncomeInfo(String incomeInfo) {
		this.incomeInfo = incomeInfo;
	}
	public ArrayList<OrderIncomeItemModel> getOrderIncomeItemListModel() {
		return orderIncomeItemListModel;
	}
	public void setOrderIncomeItemListModel(
			ArrayList<OrderIncomeItemModel> orderIncomeItemListModel) {
		this.orderIncomeItemListModel = orderIncomeItemListModel;
	}
	/**
	 * Omits beeTradeId; the item list prints through ArrayList's own toString, one
	 * OrderIncomeItemModel after another, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "OrderIncomeModel [created=" + created + ", orderStatus="
				+ orderStatus + ", incomeStatus=" + incomeStatus
				+ ", incomeFee=" + incomeFee + ", realFee=" + realFee
				+ ", incomeInfo=" + incomeInfo + ", orderIncomeItemListModel="
				+ orderIncomeItemListModel + "]";
	}
	
	
}

/*
 * Holds one purchased item inside an order's income record: image, item id, title, deal price,
 * expected commission, shop id and quantity. Fields are public as well as having getters and
 * setters, so values can also change by direct assignment. No setter validates input or guards
 * against NaN, unlike the price setters in the other models.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class OrderIncomeItemModel implements Serializable{
	public String picUrl;//商品图片
	/**
	 * An int here, while other models keep localItemId as a String, so matching across them needs
	 * a conversion.
	 */
	public int localItemId;//商品id
	public String title;//商品名称
	public double promotionPrice;//商品成交价格
	public double commission;//预计佣金(元)
	public int tmallShopId;//淘宝店铺id
	public int num;//购买数量
	
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getLocalItemId() {
		return localItemId;
	}
	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public double getCommission() {
		return commission;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public int getTmallShopId() {
		return tmallShopId;
	}
	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "OrderIncomeItemModel [picUrl=" + picUrl + ", localItemId="
				+ localItemId + ", title=" + title + ", promotionPrice="
				+ promotionPrice + ", commission=" + commission
				+ ", tmallShopId=" + tmallShopId + ", num=" + num + "]";
	}
	
	
	
	
}

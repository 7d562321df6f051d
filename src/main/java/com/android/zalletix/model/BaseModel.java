/*
 * Adds a settable price to the framework base model. An unset price reads 0.0.
 */
package com.android.zalletix.model;

/**
 * 商品的基类：框架的图片/链接实体加上价格
 */
public class BaseModel extends com.u1city.module.model.BaseModel {

	protected double price;	//价格

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}

/*
 * Holds the detail of one store post by a shopping guide: the guide's avatar and name, the time,
 * title and pictures, the local goods shown with it and further recommended posts. Goods are
 * ProductModel items, so their prices follow that class's two-decimal rule.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * @ClassName ShopGuideDynamicDetailModel
 * @Description 店铺动态详情
 * 
 */
public class ShopGuideDynamicDetailModel implements Serializable {
	/**
	 * 导购头像
	 */
	private String guiderLogo;
	/**
	 * 导购名称
	 */
	private String guiderName;
	/**
	 * 动态创建时间
	 */
	private String created;
	/**
	 * 动态图片
	 */
	private String[] picUrlList;
	/**
	 * 动态标题
	 */
	private String dynamicTitle;
	/**
	 * 本地商品
	 */
	private ProductModel[] localItemList;
	/**
	 * 推荐动态
	 */
	private ShopGuideDynamicModel[] recommDynamicList;
	
	public String getGuiderLogo() {
		return guiderLogo;
	}
	public void setGuiderLogo(String guiderLogo) {
		this.guiderLogo = guiderLogo;
	}
	public String getGuiderName() {
		return guiderName;
	}
	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	/**
	 * Returns the stored picture array itself, not a copy.
	 */
	public String[] getPicUrlList() {
		return picUrlList;
	}
	public void setPicUrlList(String[] picUrlList) {
		this.picUrlList = picUrlList;
	}
	public String getDynamicTitle() {
		return dynamicTitle;
	}
	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}
	/**
	 * Each item is a ProductModel, so reading its prices formats them as that class does.
	 */
	public ProductModel[] getLocalItemList() {
		return localItemList;
	}
	public void setLocalItemList(ProductModel[] localItemList) {
		this.localItemList = localItemList;
	}

	/**
	 * Returns the stored array of posts itself; it is null until set.
	 */
	public ShopGuideDynamicModel[] getRecommDynamicList() {
		return recommDynamicList;
	}

	/**
	 * The only setter for recommDynamicList; callers must use this exact spelling, with a
	 * lower-case r.
	 */
	public void setrecommDynamicList(ShopGuideDynamicModel[] recommDynamicList) {
		this.recommDynamicList = recommDynamicList;
	}

	
	

}

package com.android.zalletix.model;

import java.io.Serializable;

/**
 * One of the goods shown with a recommended store (RecommendStoreModel.localItemList).
 */
public class RecommondStoreGoodsModel implements Serializable {
	/**
	 * Fixed at 1; change it when the fields change in a way that breaks stored or passed forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A String id, unlike the int ids of some other models.
	 */
	private String localItemId;// 商品id
	private String picUrl;// 商品图片

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}

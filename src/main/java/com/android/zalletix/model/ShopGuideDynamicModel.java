package com.android.zalletix.model;

import java.io.Serializable;

/**
 * A recommended dynamic on the dynamic detail page: its id, title and pictures.
 */
public class ShopGuideDynamicModel implements Serializable {
	/**
	 * Fixed at 1; change it when the fields change in a way that breaks stored or passed forms.
	 */
	private static final long serialVersionUID = 1L;

	private String dynamicId;// 动态id
	private String dynamicTitle;// 动态标题
	/**
	 * The array is kept and returned as is; null until set, so check before taking the first
	 * picture.
	 */
	private String[] dynamicPicUrl;// 动态图片

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getDynamicTitle() {
		return dynamicTitle;
	}

	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}

	public String[] getDynamicPicUrl() {
		return dynamicPicUrl;
	}

	public void setDynamicPicUrl(String[] dynamicPicUrl) {
		this.dynamicPicUrl = dynamicPicUrl;
	}
}

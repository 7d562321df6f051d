/*
 * Holds one dynamic picture's two addresses and its width and height with plain accessors.
 */
package com.android.zalletix.model;

/**
 * One picture of a guide's dynamic, with its size.
 */
public class ShopGuideImageModel {
	private String halfUrl;// 缩略图
	private String url;// 原图
	/**
	 * Dividing height by width gives the aspect ratio; for example, 600 over 800 gives 0.75. An
	 * unset width of 0.0 would yield infinity or NaN.
	 */
	private double width;
	private double height;

	public String getHalfUrl() {
		return halfUrl;
	}

	public void setHalfUrl(String halfUrl) {
		this.halfUrl = halfUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}

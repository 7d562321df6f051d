/*
 * Holds one album photo's id, date and two image addresses as strings with plain accessors.
 */
package com.android.zalletix.model;

/**
 * One photo of the guide's album.
 */
public class PhotosModel {
	private String albumPicId;// 图片id
	/**
	 * Newphotos groups photos under its own albumDate, and nothing here keeps the two dates equal.
	 */
	private String albumDate;// 日期
	/**
	 * The thumbnail and full-size addresses are separate fields, and setting one does not fill the
	 * other.
	 */
	private String halfUrl;// 缩略图
	private String url;// 原图

	public String getAlbumPicId() {
		return albumPicId;
	}

	public void setAlbumPicId(String albumPicId) {
		this.albumPicId = albumPicId;
	}

	public String getAlbumDate() {
		return albumDate;
	}

	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}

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
}

package com.android.zalletix.model;

import java.util.ArrayList;

/**
 * One day of the guide's album: the date, its photo count and the photos.
 */
public class Newphotos {
	private String albumDate;// 日期
	/**
	 * Taken as sent, not from albumList, so the two can differ.
	 */
	private int total;// 当天图片总数
	/**
	 * The list is held as the same object the setter gets; null until set.
	 */
	private ArrayList<PhotosModel> albumList;// 图片

	public String getAlbumDate() {
		return albumDate;
	}

	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<PhotosModel> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ArrayList<PhotosModel> albumList) {
		this.albumList = albumList;
	}
}

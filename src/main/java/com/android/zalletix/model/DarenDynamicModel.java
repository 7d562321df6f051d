/*
 * Describes one dynamic post: title, contents, a cover picture address, a list of picture models,
 * a list of goods, creation time as text, view, praise and review counts, a theme id, two dynamic
 * counters and a distance. Each method is a direct getter or setter with no checks. The two
 * ArrayList fields start null, so getPicUrlList and getGoodsModels return null until set. The
 * lists they return are the stored instances, so adding to them changes this object.
 */
package com.android.zalletix.model;

import java.util.ArrayList;

public class DarenDynamicModel {
	private String itemWikipediaId;
	
    
    private String picUrl;
    
    private int praiseCount;
    
    
    private int reviewCount;
    
    /**
     * Creation time is kept as a String and nothing here parses it, so sorting or comparing posts
     * by time needs the caller to parse it.
     */
    private String created;
    
    
    private int viewCount;
    
    
    private String dynamicTitle;
	
	private String dynamicContents;

	
	
	private String themeId;
	
	/**
	 * Both counters are plain ints set separately; nothing here derives dynamicNum from
	 * totalDynamicNum or checks one against the other.
	 */
	private int totalDynamicNum;
	
	private int dynamicNum;
	
	/**
	 * A double that reads 0.0 when never set, so a zero distance and a missing distance look the
	 * same.
	 */
	private double distance;
	
	
	public ArrayList<GoodsModel> getGoodsModels() {
		return goodsModels;
	}

	public void setGoodsModels(ArrayList<GoodsModel> goodsModels) {
		this.goodsModels = goodsModels;
	}

	public int getTotalDynamicNum() {
		return totalDynamicNum;
	}

	public void setTotalDynamicNum(int totalDynamicNum) {
		this.totalDynamicNum = totalDynamicNum;
	}

	public int getDynamicNum() {
		return dynamicNum;
	}

	public void setDynamicNum(int dynamicNum) {
		this.dynamicNum = dynamicNum;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getDynamicTitle() {
		return dynamicTitle;
	}

	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getDynamicContents() {
		return dynamicContents;
	}

	public void setDynamicContents(String dynamicContents) {
		this.dynamicContents = dynamicContents;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getItemWikipediaId() {
		return itemWikipediaId;
	}

	public void setItemWikipediaId(String itemWikipediaId) {
		this.itemWikipediaId = itemWikipediaId;
	}

	public ArrayList<ShopGuideImageModel> getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(ArrayList<ShopGuideImageModel> picUrlList) {
		this.picUrlList = picUrlList;
	}

	/**
	 * Declared after the accessors that use them, which Java allows; both start null because they
	 * have no initializer.
	 */
	private ArrayList<ShopGuideImageModel> picUrlList;
	
	private ArrayList<GoodsModel> goodsModels ;
	
}

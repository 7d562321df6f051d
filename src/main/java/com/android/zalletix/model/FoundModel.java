/*
 * Groups three store arrays returned together (recommended, collected and nearest stores), with a
 * count stored for the collected and nearest lists. The counts are set separately from the arrays,
 * so storeTotal need not equal storeList.length and nothing here keeps them in step. Every field
 * is null or 0 until set.
 */
package com.android.zalletix.model;

public class FoundModel{ 

	/**
	 * 我推荐的店铺列表参数
	 */
	private RecommendStoreModel [] myFavorStoreList;
	
	/**
	 * 收藏的店铺
	 */
	private CollectStoreModel [] myAddStoreList;
	
	/**
	 * 收藏的店铺数量
	 */
	private int myStoreTotal;
	
	/**
	 * 首页离我最近的店铺
	 */
	private SubbranchInfoModel [] storeList;
	
	/**
	 * 首页返回的离我最近的店铺总数
	 */
	private int storeTotal;

	/**
	 * Returns the stored array itself, or null when setStoreList was never called, so callers must
	 * check before iterating.
	 */
	public SubbranchInfoModel [] getStoreList() {
		return storeList;
	}

	public void setStoreList(SubbranchInfoModel [] storeList) {
		this.storeList = storeList;
	}

	public int getStoreTotal() {
		return storeTotal;
	}

	public void setStoreTotal(int storeTotal) {
		this.storeTotal = storeTotal;
	}

	public CollectStoreModel [] getMyAddStoreList() {
		return myAddStoreList;
	}

	public void setMyAddStoreList(CollectStoreModel [] myAddStoreList) {
		this.myAddStoreList = myAddStoreList;
	}

	public int getMyStoreTotal() {
		return myStoreTotal;
	}

	public void setMyStoreTotal(int myStoreTotal) {
		this.myStoreTotal = myStoreTotal;
	}

	public RecommendStoreModel [] getMyFavorStoreList() {
		return myFavorStoreList;
	}

	public void setMyFavorStoreList(RecommendStoreModel [] myFavorStoreList) {
		this.myFavorStoreList = myFavorStoreList;
	}

}

/*
 * Bundles the parameters one screen hands to the next: search keyword and type, category and type
 * ids, shop and store ids, the page to load, and share and comment settings. It is Serializable,
 * so a caller can pass it whole and the receiver reads only the fields it needs. Defaults matter:
 * strings used for sharing start empty rather than null, loadType starts at -1 and commentType at
 * 2.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class RequestParamsModel implements Serializable{
	/**
	 * Both start as empty strings, so readers can call string methods on them before any set.
	 */
	private String keyWord="",id="";
	//搜索类型如普通商品，优惠券商品，墙纸，壁布
	private int typeId,catagoryType,type,commentNum,searchType,itemType;
	/**
	 * The -1 default is outside the listed codes, so a reader can tell that no page type was
	 * chosen.
	 */
	private int loadType = -1;// 1:wiki，2：商品详情，3：店铺动态，4：店铺公告（如：淘宝）,5：Noe站内分享,0:普通（如：服务指南）,
	/**
	 * All five flags start false; comment and isDynamic spell that out, the rest get it from Java.
	 */
	private boolean isStore,expert,back,comment=false,isDynamic = false;
	/**
	 * picUrl, titleString and summary start empty, while typeName and loadUrl stay null until set.
	 */
	private String typeName,picUrl="",titleString="",loadUrl,summary="";// 分享内容
	/**
	 * Both shop ids start at 0; storeId does too, since ints default to 0.
	 */
	private int tmallShopId = 0,agentShopId = 0,storeId;
	/**
	 * Sharing is on by default; a caller must clear it to hide sharing.
	 */
	private boolean isShowShare = true;// 是否需要分享
	/**
	 * Defaults to 2, the code listed for local goods.
	 */
	private int commentType = 2;// 1：wiki评论，2：本地化商品、3：店铺动态、4：胜境、5：推荐商品、6:达人推荐、7晒单


	public RequestParamsModel(){
	}
	
	/**
	 * Sets only the keyword and search type; every other field keeps its default.
	 */
	public RequestParamsModel(String keyWord,int searchType){
		this.keyWord=keyWord;
		this.searchType=searchType;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public boolean isDynamic() {
		return isDynamic;
	}

	/**
	 * Bean-style setter for isDynamic; the getter is isDynamic().
	 */
	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public boolean isComment() {
		return comment;
	}
	public void setComment(boolean comment) {
		this.comment = comment;
	}
	public boolean isBack() {
		return back;
	}
	public void setBack(boolean back) {
		this.back = back;
	}
	public boolean isExpert() {
		return expert;
	}
	public void setExpert(boolean expert) {
		this.expert = expert;
	}
	public int getAgentShopId() {
		return agentShopId;
	}
	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}
	public boolean isStore() {
		return isStore;
	}
	/**
	 * Bean-style setter for isStore; the getter is isStore().
	 */
	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getTmallShopId() {
		return tmallShopId;
	}
	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public String getTitleString() {
		return titleString;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getSearchType() {
		return searchType;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCatagoryType() {
		return catagoryType;
	}
	public void setCatagoryType(int catagoryType) {
		this.catagoryType = catagoryType;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getLoadType() {
		return loadType;
	}
	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
	public boolean isShowShare() {
		return isShowShare;
	}
	/**
	 * Bean-style setter for isShowShare; the getter is isShowShare().
	 */
	public void setShowShare(boolean isShowShare) {
		this.isShowShare = isShowShare;
	}
	@Override
	public String toString() {
		// Covers only typeId, catagoryType, type, searchType and keyWord; ids, urls and flags are
		// left out.
		return "typeId:"+typeId+";catagoryType:"+catagoryType+";type"+type+";searchType:"+searchType+";keyWord"+keyWord;
	}
	public String getLoadUrl() {
		return loadUrl;
	}
	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}
}

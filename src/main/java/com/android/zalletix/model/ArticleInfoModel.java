/*
 * Holds one store-activity article as four plain fields with matching getters and setters. Nothing
 * is checked or derived, so an unset articleId reads 0 and unset strings read null.
 */
package com.android.zalletix.model;

/**
 * 门店活动文章
 */
public class ArticleInfoModel {

	private int articleId;	//文章id
	private String title;	//标题
	private String summary;	//摘要
	private String picurl;	//图片

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}

/*
 * Holds one new-arrival item record as plain serializable state: identity, titles, image and link
 * fields, like counts, a pre-sale flag and three prices. Every field is read and written through
 * its own getter and setter with no cross-field logic. The three price setters replace NaN with 0,
 * so a price read back never returns NaN passed into one of those setters.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class NewArrivalModel implements Serializable {
    
    /**
     * hasLike and likeNum are independent ints; setting one does not update the other.
     */
    private int hasLike;
    private int itemType;

    private double price;
    private String localItemId;
    private String title;
    /**
     * Stored as a String while hasLike is an int, so the two flags cannot be compared the same
     * way.
     */
    private String isCollect;
    private String advertisementId;
    private String linkId;//跳转id
    private String memo;
    private String bannerUrl;//跳转链接
    private String recommTitle;
    private String picUrl;
    private int likeNum;
    private String content;
    private int advertisementType;//跳转类型
    private int isPreSale;//0 否；1 是
    /**
     * Both prices start at 0 until a setter runs; the explicit initialiser on promotionPrice
     * equals the default a double field already has.
     */
    private double memberPrice, promotionPrice = 0;

    public int getItemType() {
        return itemType;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        // Concatenating a double with "" gives Double.toString, which spells NaN as "NaN", so only
        // NaN maps to 0. Example: 0.0/0.0 stores 0, and 12.5 stores 12.5; negatives and infinities
        // are kept unchanged.
        this.memberPrice = "NaN".equals(memberPrice + "") ? 0 : memberPrice;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        // Same NaN-to-0 rule as setMemberPrice; passing Double.NaN reads back as 0.
        this.promotionPrice = "NaN".equals(promotionPrice + "") ? 0 : promotionPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getLocalItemId() {
        return localItemId;
    }
    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }
    public String getRecommTitle() {
        return recommTitle;
    }
    public void setRecommTitle(String recommTitle) {
        this.recommTitle = recommTitle;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getLikeNum() {
        return likeNum;
    }
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
    public int getHasLike() {
        return hasLike;
    }
    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }
    public int getIsPreSale() {
        return isPreSale;
    }
    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

	public String getAdvertisementId() {
		return advertisementId;
	}

	public void setAdvertisementId(String advertisementId) {
		this.advertisementId = advertisementId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAdvertisementType() {
		return advertisementType;
	}

	public void setAdvertisementType(int advertisementType) {
		this.advertisementType = advertisementType;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		// Same NaN guard as the other two price setters; the int and String setters store their
		// values with no check at all.
		this.price = "NaN".equals(price + "") ? 0 : price;
	}

}

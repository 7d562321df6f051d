/*
 * Describes one goods line within an order: store and promotion ids, item type, prices,
 * quantities, SKU and image, plus coupon discount subtotals. Each of the four double setters turns
 * NaN into 0 through the same string test, so price and discount reads never return a NaN passed
 * to a setter. Int and String setters store values unchanged. The quantities num, seletedNum and
 * returnNum are separate fields whose relation is not checked here.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class OrderGoodsModel implements Serializable {
    private int storeId;//店铺id
    private int promotionId;//0 正式商品 大于0 活动商品
    private int itemType;//1正常商品 0预售
    private double originalPrice;//原价
    private String itemOrderId;//订单商品id
    private int returnNum;//可退货数量
    private String productSKU;//sku码
    
    /**
     * Stored as an int flag; no pricing logic in this class reads it.
     */
    private int isFreeShipping;//包邮标志

	private String picPath;
    private String title;
    private String localItemId;
    private double productPrice;
    /**
     * num, seletedNum and returnNum start at 0 and are not checked against each other; for example
     * seletedNum can be set above returnNum without error.
     */
    private int num;
    private int seletedNum;//已选数量
    
    /**
     * The explicit = 0 matches the default for a double field; both subtotals stay 0 until a
     * setter runs.
     */
    private double couponDiscountFee = 0;//优惠券抵扣金额小记
    private double avgCouponDiscountFee = 0;//优惠券均摊后价格小记
    
    public int getIsFreeShipping() {
		return isFreeShipping;
	}

	public void setIsFreeShipping(int isFreeShipping) {
		this.isFreeShipping = isFreeShipping;
	}

	public int getStoreId() {
		return storeId;
	}
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
    public int getPromotionId() {
        return promotionId;
    }
    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }
    public int getItemType() {
        return itemType;
    }
    public int getSeletedNum() {
        return seletedNum;
    }
    public void setSeletedNum(int seletedNum) {
        this.seletedNum = seletedNum;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public double getOriginalPrice() {
        return originalPrice;
    }
    public void setOriginalPrice(double originalPrice) {
        // Double NaN prints as "NaN", so 0.0/0.0 stores 0 while 19.9 or a negative value is kept;
        // infinities also pass through.
        this.originalPrice = "NaN".equals(originalPrice + "") ? 0 : originalPrice;
    }
    public String getItemOrderId() {
        return itemOrderId;
    }
    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }
    public int getReturnNum() {
        return returnNum;
    }
    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }
    public String getPicPath() {
        return picPath;
    }
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getLocalItemId() {
        return localItemId;
    }
    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }
    public String getProductSKU() {
        return productSKU;
    }
    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }
    public double getProductPrice() {
        return productPrice;
    }
    public void setProductPrice(double productPrice) {
        // Uses the same NaN-to-0 test as setOriginalPrice; the two prices are stored independently
        // and never compared.
        this.productPrice = "NaN".equals(productPrice + "") ? 0 : productPrice;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
	public double getCouponDiscountFee() {
		return couponDiscountFee;
	}
	public void setCouponDiscountFee(double couponDiscountFee) {
		this.couponDiscountFee = "NaN".equals(couponDiscountFee + "") ? 0 : couponDiscountFee;
	}
	public double getAvgCouponDiscountFee() {
		return avgCouponDiscountFee;
	}
	public void setAvgCouponDiscountFee(double avgCouponDiscountFee) {
		this.avgCouponDiscountFee = "NaN".equals(avgCouponDiscountFee + "") ? 0 : avgCouponDiscountFee;
	}
	/**
	 * Leaves out storeId, promotionId, itemType and isFreeShipping, so two lines differing only in
	 * those print the same text.
	 */
	@Override
	public String toString() {
		return "OrderGoodsModel [picPath=" + picPath + ", title=" + title
				+ ", localItemId=" + localItemId + ", itemOrderId="
				+ itemOrderId + ", productSKU=" + productSKU + ", productPrice="
				+ productPrice + ", originalPrice=" + originalPrice + ", num="
				+ num + ", seletedNum=" + seletedNum + ", returnNum="
				+ returnNum + ", couponDiscountFee="
				+ couponDiscountFee + ", avgCouponDiscountFee="
				+ avgCouponDiscountFee + "]";
	}
    
}

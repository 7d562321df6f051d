/*
 * Holds the header data for the user-side home page: the business, the guider and the store,
 * counts of coupons, shared posts, activities and sign-in points, a distance, an address, a tip
 * text and a list of hot store activities. Each field is a plain property with a getter and setter
 * and no checks. Numbers default to 0, and strings and the list default to null until their
 * setters run.
 */
package com.android.zalletix.model;

import java.util.ArrayList;

/**
 * 用户端
 * 首页头部信息
 */

public class HomeHeadModel {
    /**
     * businessId is a String while guiderId and storeId below are ints; GuideModel keeps storeId
     * as a String, so moving values between the two models needs a conversion.
     */
    private String businessId;  //商家id
    private String businessLogo;    //商家头像
    private String businessName;    //商家名称
    private int guiderId;   //导购id
    private int storeId;    //门店id
    private int couponNum;  //优惠券数量
    /**
     * A ready-made string, so any unit or rounding comes with the value and none is applied here.
     */
    private String distance;    //距离
    private int dynmaicNum; //分享动态数量
    private String guiderBack;  //导购个人背景图
    private String guiderLogo;  //导购头像
    private String guiderNick;  //导购名称
    private int shopActiveNum;  //活动数量
    private int signPointNum;   //签到积分
    private String storeAddress;    //门店
    /**
     * Has no default, so getTipsContent returns null until a tip is set.
     */
    private String tipsContent;
    /**
     * Typed as a concrete ArrayList, so a setter caller cannot pass another List type. The getter
     * returns the same list object, so a caller that changes it changes the model's list.
     */
    private ArrayList<ArticleInfoModel> hotStoreActiveList;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getDynmaicNum() {
        return dynmaicNum;
    }

    public void setDynmaicNum(int dynmaicNum) {
        this.dynmaicNum = dynmaicNum;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public int getShopActiveNum() {
        return shopActiveNum;
    }

    public void setShopActiveNum(int shopActiveNum) {
        this.shopActiveNum = shopActiveNum;
    }

    public int getSignPointNum() {
        return signPointNum;
    }

    public void setSignPointNum(int signPointNum) {
        this.signPointNum = signPointNum;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public ArrayList<ArticleInfoModel> getHotStoreActiveList() {
        return hotStoreActiveList;
    }

    public void setHotStoreActiveList(ArrayList<ArticleInfoModel> hotStoreActiveList) {
        this.hotStoreActiveList = hotStoreActiveList;
    }
}

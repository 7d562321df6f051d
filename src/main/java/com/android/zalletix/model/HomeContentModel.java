/*
 * Groups the content shown on the home page into a banner list, a list of goods, a list of new
 * arrivals, a total count and a mode flag. Each is a plain field with a getter and setter, and
 * nothing here links the flag to which lists are filled.
 */
package com.android.zalletix.model;

import java.util.List;

public class HomeContentModel {
    /**
     * Starts at 0, which is neither 1 nor 2, so a model that was never set reports neither mode.
     */
    private int isNewProduct = 0;//1.app首页轮换 2.商品轮播

    /**
     * All three lists are null until their setters run, and each getter returns the same list
     * object it was given.
     */
    private List<NewArrivalModel> bannerUrlList;
    private List<GoodsModel> localItems;
    private List<NewArrivalModel> newLocalItems;
    /**
     * Held apart from localItems; nothing here ties it to that list's size.
     */
    private int localItemsTotal;

    public int getLocalItemsTotal() {
        return localItemsTotal;
    }

    public void setLocalItemsTotal(int localItemsTotal) {
        this.localItemsTotal = localItemsTotal;
    }

    public int getIsNewProduct() {
        return isNewProduct;
    }

    public void setIsNewProduct(int isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public List<NewArrivalModel> getBannerUrlList() {
        return bannerUrlList;
    }

    public void setBannerUrlList(List<NewArrivalModel> bannerUrlList) {
        this.bannerUrlList = bannerUrlList;
    }

    public List<GoodsModel> getLocalItems() {
        return localItems;
    }

    public void setLocalItems(List<GoodsModel> localItems) {
        this.localItems = localItems;
    }

    public List<NewArrivalModel> getNewLocalItems() {
        return newLocalItems;
    }

    public void setNewLocalItems(List<NewArrivalModel> newLocalItems) {
        this.newLocalItems = newLocalItems;
    }


}

/*
 * Extends the product model with what a product detail view reads: listing state, promotion and
 * purchase limit, and cross-border flags. It also carries brand and business info, free-shipping
 * terms, pre-sale state, stores, coupons, and the SKU structure made of skuProps, ppathIdMap and
 * itemInfoList. Nearly every member is a plain field with a getter and setter, and arrays pass by
 * reference. Two members convert values on the way through. The cross-border business flag is held
 * as a String but set and read as an int via ConvertUtil. The maximum cross-border amount is held
 * as raw text and formatted only when read, with the df formatter inherited from ProductModel.
 */
package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;

public class ProDetailModel extends ProductModel {
    /**
     * 商品编号
     */
    private String storeNo;
    /**
     * 商品状态 -1：放入仓库 0：待上架 1：上架中
     */
    private int proStatus;
    /**
     * 是否参加了促销活动0:没活动,1:有活动
     */
    private int isPromotion;
    /**
     * 限购数
     */
    private int limitQuantity;
    /**
     * 有关活动的结束时间
     */
    private String promotionEndTime;
    /**
     * 是否为跨境商品(0:否，1：是)
     */
    private int isCrossBorderProduct;
    /**
     * 是否为跨境商家(0:否，1：是)
     */
    private String isCrossBorderBusiness;
    /**
     * 允许单笔最大购买金额
     */
    private String maxCrossBorderProductAmount = "0.00";
    
    /**
     * 品牌名称
     */
    private String brandName;
    
    /**
     * 品牌ID
     */
    private int brandId;
    
    /**
     * 品牌LOGO
     */
    private String brandLogo;
    
    // 门店列表
    private StoreModel[] storeList;
    /**
     * 拥有优惠券列表
     */
    private ProDetailCouponModel[] couponList;
    /**
     * sku商品存货
     */
    private int storeCount;
    /**
     * 购买商品数量
     */
    private int buyItemNum;
    private String levelName;
    private int exchangePoint;
    /**
     * 是否自由配送 1，是 0否
     */
    private int isFreeShipping;
    
    /**
     * 自由配送描述
     */
    private String freeShippingTips;
    
    /**
     * 自由配送指定地区
     */
    private String[] freeShippingRegionList;
    
    /**
     * 自由配送备注
     */
    private String freeShippingMemo;
    /**
     * 点赞数
     */
    private int likeNum;
    /**
     * 商家id
     */
    private int businessId;
    /**
     * 商家名称
     */
    private String businessName;
    /**
     * 商家logo
     */
    private String businessLogo;
    
    /**
     * Held apart from storeCount; nothing here derives one from the other, so each must be set
     * from the data directly.
     */
    private int totalStoreCount;
    
    /**
     * 查看商品欣赏sku
     */
    private String[] picsPathList;
    
    /**
     * 商品sku规格
     */
    private ProSkuPropsModel[] skuProps;
    /**
     * Stored and returned as the same array reference, like the other SKU arrays next to it.
     */
    private ProPpathIdMapModel[] ppathIdMap;
    /**
     * One ProSkuItemInfoModel per SKU, each carrying that SKU's id, price, member price, stock
     * quantity and purchase limit.
     */
    private ProSkuItemInfoModel[] itemInfoList;
    /**
     * 是否是预售商品（0不是/1 是）
     */
    private int isPreSale;
    /**
     * 预售商品预售结束（0未结束/1结束）
     */
    private int isPreSaleEnd;
    /**
     * 预售阶段提示语
     */
    private String preSaleTips;
    /**
     * 跨境商品提示语
     */
    private String crossBorderProductTips;
    
    public int getTotalStoreCount() {
        return totalStoreCount;
    }
    
    public void setTotalStoreCount(int totalStoreCount) {
        this.totalStoreCount = totalStoreCount;
    }
    
    public StoreModel[] getStoreList() {
        return storeList;
    }
    
    /**
     * Keeps the caller's array itself, so later edits to it show through getStoreList.
     */
    public void setStoreList(StoreModel[] storeList) {
        this.storeList = storeList;
    }
    
    public ProDetailCouponModel[] getCouponList() {
        return couponList;
    }
    
    public void setCouponList(ProDetailCouponModel[] couponList) {
        this.couponList = couponList;
    }
    
    public ProSkuPropsModel[] getSkuProps() {
        return skuProps;
    }
    
    public void setSkuProps(ProSkuPropsModel[] skuProps) {
        this.skuProps = skuProps;
    }
    
    public ProPpathIdMapModel[] getPpathIdMap() {
        return ppathIdMap;
    }
    
    public void setPpathIdMap(ProPpathIdMapModel[] ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }
    
    public ProSkuItemInfoModel[] getItemInfoList() {
        return itemInfoList;
    }
    
    public void setItemInfoList(ProSkuItemInfoModel[] itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
    
    public int getIsPreSale() {
        return isPreSale;
    }
    
    /**
     * The 0/1 code is stored as given. isPreSaleEnd is a separate flag and is not updated along
     * with it.
     */
    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }
    
    public int getIsPreSaleEnd() {
        return isPreSaleEnd;
    }
    
    public void setIsPreSaleEnd(int isPreSaleEnd) {
        this.isPreSaleEnd = isPreSaleEnd;
    }
    
    public String getPreSaleTips() {
        return preSaleTips;
    }
    
    public void setPreSaleTips(String preSaleTips) {
        this.preSaleTips = preSaleTips;
    }
    
    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }
    
    public void setIsCrossBorderProduct(int isCrossBorderProduct) {
        this.isCrossBorderProduct = isCrossBorderProduct;
    }
    
    public String getCrossBorderProductTips() {
        return crossBorderProductTips;
    }
    
    public void setCrossBorderProductTips(String crossBorderProductTips) {
        this.crossBorderProductTips = crossBorderProductTips;
    }
    
    public String[] getPicsPathList() {
        return picsPathList;
    }
    
    public void setPicsPathList(String[] picsPathList) {
        this.picsPathList = picsPathList;
    }
    
    public int getBusinessId() {
        return businessId;
    }
    
    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }
    
    public String getBusinessName() {
        return businessName;
    }
    
    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
    
    public String getBusinessLogo() {
        return businessLogo;
    }
    
    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }
    
    public int getLikeNum() {
        return likeNum;
    }
    
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
    
    public int getStoreCount() {
        return storeCount;
    }
    
    /**
     * Stock for the product as set here. It is separate from the per-SKU quantity in itemInfoList
     * and from totalStoreCount, and none of these is kept in step with the others.
     */
    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }
    
    public int getBuyItemNum() {
        return buyItemNum;
    }
    
    public void setBuyItemNum(int buyItemNum) {
        this.buyItemNum = buyItemNum;
    }
    
    public String getLevelName() {
        return levelName;
    }
    
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
    
    public int getExchangePoint() {
        return exchangePoint;
    }
    
    public void setExchangePoint(int exchangePoint) {
        this.exchangePoint = exchangePoint;
    }
    
    public String getStoreNo() {
        return storeNo;
    }
    
    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
    
    public int getProStatus() {
        return proStatus;
    }
    
    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }
    
    public int getIsPromotion() {
        return isPromotion;
    }
    
    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }
    
    public int getLimitQuantity() {
        return limitQuantity;
    }
    
    /**
     * Stored as an int here, while ProSkuItemInfoModel keeps its own limit as a String; the two
     * are not linked.
     */
    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }
    
    public String getPromotionEndTime() {
        return promotionEndTime;
    }
    
    public void setPromotionEndTime(String promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }
    
    public int getIsCrossBorderBusiness() {
        // Parses the String field on every read, so a flag set as 1 is held as "1" and read back
        // as 1.
        return ConvertUtil.toInt(isCrossBorderBusiness);
    }
    
    /**
     * 设置是否为跨境商家
     */
    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) {
        // Concatenating with "" turns the int into its decimal text, e.g. 0 becomes "0", which the
        // getter parses back.
        this.isCrossBorderBusiness = isCrossBorderBusiness + "";
    }
    
    public String getMaxCrossBorderProductAmounts() {
        // Formatting happens on each read, not at set time, so the raw text from the setter is
        // kept. With the initial "0.00", the output is whatever df makes of 0.0.
        return df.format(ConvertUtil.toDouble(maxCrossBorderProductAmount));
    }
    
    /**
     * 设置允许单笔最大购买金额
     */
    public void setMaxCrossBorderProductAmount(String maxCrossBorderProductAmount) {
        // Stores the text without any check; conversion and formatting wait until
        // getMaxCrossBorderProductAmounts is called.
        this.maxCrossBorderProductAmount = maxCrossBorderProductAmount;
    }
    
    public String getBrandName() {
        return brandName;
    }
    
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    
    public int getBrandId() {
        return brandId;
    }
    
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
    
    public String getBrandLogo() {
        return brandLogo;
    }
    
    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
    
    public int getIsFreeShipping() {
        return isFreeShipping;
    }
    
    public void setIsFreeShipping(int isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }
    
    public String getFreeShippingTips() {
        return freeShippingTips;
    }
    
    public void setFreeShippingTips(String freeShippingTips) {
        this.freeShippingTips = freeShippingTips;
    }
    
    public String getFreeShippingMemo() {
        return freeShippingMemo;
    }
    
    public void setFreeShippingMemo(String freeShippingMemo) {
        this.freeShippingMemo = freeShippingMemo;
    }
    
    public String[] getFreeShippingRegionList() {
        return freeShippingRegionList;
    }
    
    /**
     * The array reference is kept as given, and the field stays null until this setter runs.
     */
    public void setFreeShippingRegionList(String[] freeShippingRegionList) {
        this.freeShippingRegionList = freeShippingRegionList;
    }
}

/*
 * Describes one product for lists and detail screens: its name, description, shop ids, prices,
 * commission, like state, stock and publish flags. Most members are plain accessors, with three
 * exceptions. getPromotionPrice turns a stored string into a two-decimal display string.
 * getIsPreSale and setIsPreSale store the pre-sale flag as a string but expose it as an int.
 * getPrice and setPrice override BaseModel and work on the price field inherited from it.
 */
package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;

import java.text.DecimalFormat;

/**
 * BaseModel supplies the price field used by the getPrice and setPrice overrides below.
 */
public class GoodsModel extends BaseModel {

    /**
     * 商品信息
     */

    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * These string fields start as "" rather than null, so their getters return an empty string
     * until a setter stores something else.
     */
    private String goodsName = "";//商品名称
    private String nick = "";//商品Nick
    private String goodsDeS = "";//商品描述
    private String localItemId = "";

    private String tmallShopId = "";//商品所属掌柜的tmall卖家ID

    private int flag;
    private boolean recommend;//是否静态页面

    /**
     * Stored as the raw string the setter received; only getPromotionPrice formats it, and the
     * default "0.0" comes out as "0.00".
     */
    private String promotionPrice = "0.0";//商品优惠价

    private double commission = 0;//佣金
    private double salesPrice = 0.0;//销售价
    private double memberPrice = 0.0;//会员价
    private String tmallShopName = "";//权限店铺名称
    /**
     * Unlike the string fields above, discount has no default and stays null until setDiscount is
     * called.
     */
    private String discount;

    private int hasLike;//商品是否被点赞,1:已点赞,2:未点赞
    private String summary;//商品摘要
    private int likeNum;//商品点赞数
    private int itemType;//storeItemTyoe

    private int stockNum;//库存
    private int storeId;//此字段在所有下拉列表都没有仅在进货单需要
    private boolean publish;//此字段只用于商品管理的下拉列表
    private String updateTime;
    /**
     * Kept as a string but exposed as an int by its accessors; null until setIsPreSale is called.
     */
    private String isPreSale;//是否是预售商品 1 是 0 否


    /**
     * Leaves every field at its declared default: empty strings, "0.0" for promotionPrice, and
     * zero or false for numbers and flags.
     */
    public GoodsModel() {

    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getHasLike() {
        return hasLike;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPromotionPrice() {
        return df.format(ConvertUtil.toDouble(promotionPrice));
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDeS() {
        return goodsDeS;
    }

    public void setGoodsDeS(String goodsDeS) {
        this.goodsDeS = goodsDeS;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    /**
     * Reads the price field inherited from BaseModel; this class declares no price field of its
     * own.
     */
    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Converts the stored string back with ConvertUtil.toInt; after setIsPreSale(1) the field
     * holds "1" and this returns 1.
     */
    public int getIsPreSale() {
        return ConvertUtil.toInt(isPreSale);
    }

    /**
     * Stores the decimal text of the int, so 0 becomes "0" and 1 becomes "1", matching the form
     * getIsPreSale converts back.
     */
    public void setIsPreSale(int isPreSale) {
        this.isPreSale = String.valueOf(isPreSale);
    }
}

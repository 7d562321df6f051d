/*
 * Extends the coupon detail model with the data needed to exchange points for a gift: the
 * remaining quantity, whether it can be claimed, the point cost, the user's available points, an
 * exchange method and a shipping tip. It also holds three arrays that describe SKU properties,
 * stock keys and SKU items. All members are plain accessors with no checks or links between
 * fields.
 */
package com.android.zalletix.model;

/**
 * Everything else describing the coupon is inherited from CouponDetailModel; this class only adds
 * the exchange and SKU fields.
 */
public class IntergarlExchangeProCouponDetailModel extends CouponDetailModel {

    private int remainNum;  //可兑换数量
    /**
     * An int flag rather than a boolean, so callers compare it against numeric codes; it is 0
     * until set.
     */
    private int isRecive;  //是否可以领取
    /**
     * Nothing here compares exchangePointNum with availablePoint; any "enough points" decision is
     * left to the caller.
     */
    private int exchangePointNum;   //当前礼品需要积分数
    private int availablePoint; //当前用户积分可用数
    private int exchageMethod;  //兑换方式
    private String expressTips; //运费提示

    /**
     * These three arrays are set independently, and nothing here checks that their lengths or keys
     * match each other; each stays null until set.
     */
    private ProSkuPropsModel[] skuProps;    //sku属性列表

    private ProPpathIdMapModel[] ppathIdMap;    //库存键

    private ProSkuItemInfoModel[] itemInfoList; //sku实体

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getIsRecive() {
        return isRecive;
    }

    public void setIsRecive(int isRecive) {
        this.isRecive = isRecive;
    }

    public int getExchangePointNum() {
        return exchangePointNum;
    }

    public void setExchangePointNum(int exchangePointNum) {
        this.exchangePointNum = exchangePointNum;
    }

    public int getAvailablePoint() {
        return availablePoint;
    }

    public void setAvailablePoint(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    public void setExchageMethod(int exchageMethod) {
        this.exchageMethod = exchageMethod;
    }

    public String getExpressTips() {
        return expressTips;
    }

    public void setExpressTips(String expressTips) {
        this.expressTips = expressTips;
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
}

/*
 * Carries the user's points totals for the points-exchange page, together with the array of items
 * that can be exchanged. Each value is a plain field behind a getter and setter with no checks;
 * the three ints start at 0 and the array at null.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 积分兑换
 */

public class IntegralExchangePageModel implements Serializable {

    private int totalPoint;   //用户总积分
    private int availablePoint;   //可用积分值
    private int expandPoint;  //预计扩展积分

    /**
     * The getter returns the stored array itself, so element changes made by a caller show through
     * the model.
     */
    private IntegralExchangeModel[] availableExchageList;   //可以兑换的产品

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getAvailablePoint() {
        return availablePoint;
    }

    /**
     * The only method that writes availablePoint; its value is read back with getAvailablePoint.
     */
    public void setAvailablePoin(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public int getExpandPoint() {
        return expandPoint;
    }

    public void setExpandPoint(int expandPoint) {
        this.expandPoint = expandPoint;
    }

    public IntegralExchangeModel[] getAvailableExchageList() {
        return availableExchageList;
    }

    public void setAvailableExchageList(IntegralExchangeModel[] availableExchageList) {
        this.availableExchageList = availableExchageList;
    }

}

/*
 * Carries one page of points-redemption data: the user's current points, growth value and VIP
 * level, with the level's name, next to the array of GiftModel packages on offer. Every member is
 * a plain field behind a getter and setter, with no defaults and no checks, so numbers stay 0 and
 * references stay null until set.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 积分兑换礼包列表
 */

public class GiftListModel implements Serializable{

    private int totalPointNum;  //用户当前总积分
    private int currentGrowthValue; //用户当前成长值
    private int currentVIPLevel;    //用户当前VIP等级
    private String currentVIPLevelName; //用户当前VIP等级名称
    /**
     * Kept apart from currentVIPLevel; nothing here checks that the current level is within
     * 1..totalVIPLevel.
     */
    private int totalVIPLevel;  //VIP共多少级

    /**
     * The getter hands back the same array object it was given, so a change to an element through
     * either reference shows in the model.
     */
    private GiftModel[] packageList;    //礼包列表

    public int getTotalPointNum() {
        return totalPointNum;
    }

    public void setTotalPointNum(int totalPointNum) {
        this.totalPointNum = totalPointNum;
    }

    public int getCurrentGrowthValue() {
        return currentGrowthValue;
    }

    public void setCurrentGrowthValue(int currentGrowthValue) {
        this.currentGrowthValue = currentGrowthValue;
    }

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public void setCurrentVIPLevel(int currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public String getCurrentVIPLevelName() {
        return currentVIPLevelName;
    }

    public void setCurrentVIPLevelName(String currentVIPLevelName) {
        this.currentVIPLevelName = currentVIPLevelName;
    }

    public int getTotalVIPLevel() {
        return totalVIPLevel;
    }

    public void setTotalVIPLevel(int totalVIPLevel) {
        this.totalVIPLevel = totalVIPLevel;
    }

    public GiftModel[] getPackageList() {
        return packageList;
    }

    public void setPackageList(GiftModel[] packageList) {
        this.packageList = packageList;
    }

}

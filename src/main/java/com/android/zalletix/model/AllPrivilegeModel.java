/*
 * Holds one membership-level record: the level number and its display name, an image reference,
 * two upgrade thresholds, an enable flag and an array of benefit entries. Each getter returns its
 * field and each setter assigns the value as given, with no checks or conversion. The field names
 * match the keys of the sample record in the class comment.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 全部权益实体类
 */

public class AllPrivilegeModel implements Serializable {


    /**
     * privilegeVIPLevel : 2
     * isEnabledUpdate : 0
     * picUrl : xxxxx.png/jpg
     * reachConsumptionPoint : 10000
     * reachGrowthValue : 20000
     * privilegeVIPLevelName : S中级股东
     * privilegeList : [{"buyDiscount":105,"freightDiscount":5,"validUnitDay":30,"inviteAward":30,"freightText":"基础运费5折","freightSymbol":1,"validUnit":1,"cutDeduction":1,"buyDiscountText":"购买1.05折","inviteAwardText":"好友购买返现30元","cutDeductionText":"砍价免一次"}]
     */

    private int isEnabledUpdate;
    private String picUrl;
    private String privilegeVIPLevelName;
    /**
     * Plain int with no range check, so a level outside 1 to 4 is stored as given.
     */
    private int privilegeVIPLevel; //用户当前股权等级（1：初级股东2：中级股东3：高级股东4；特级股东)
    /**
     * Kept as an int in fen, so the sample 10000 stands for 100.00 in yuan.
     */
    private int reachConsumptionPoint;//当前等级升级所需成交金额（单位：分）
    private int reachGrowthValue;//当前等级升级所需成长值（单位：分）
    private CurrentPrivilegeModel[] privilegeList; // 当前等级股东权益

    public int getIsEnabledUpdate() {
        return isEnabledUpdate;
    }

    public void setIsEnabledUpdate(int isEnabledUpdate) {
        this.isEnabledUpdate = isEnabledUpdate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrivilegeVIPLevelName() {
        return privilegeVIPLevelName;
    }

    public void setPrivilegeVIPLevelName(String privilegeVIPLevelName) {
        this.privilegeVIPLevelName = privilegeVIPLevelName;
    }

    public int getPrivilegeVIPLevel() {
        return privilegeVIPLevel;
    }

    public void setPrivilegeVIPLevel(int privilegeVIPLevel) {
        this.privilegeVIPLevel = privilegeVIPLevel;
    }

    public int getReachConsumptionPoint() {
        return reachConsumptionPoint;
    }

    public void setReachConsumptionPoint(int reachConsumptionPoint) {
        this.reachConsumptionPoint = reachConsumptionPoint;
    }

    public int getReachGrowthValue() {
        return reachGrowthValue;
    }

    public void setReachGrowthValue(int reachGrowthValue) {
        this.reachGrowthValue = reachGrowthValue;
    }

    public CurrentPrivilegeModel[] getPrivilegeList() {
        return privilegeList;
    }

    /**
     * Stores the caller's array itself, and the getter returns that same array, so changing its
     * elements later changes this model; it is null until set.
     */
    public void setPrivilegeList(CurrentPrivilegeModel[] privilegeList) {
        this.privilegeList = privilegeList;
    }

    @Override
    public String toString() {
        // Reports only the level and the list; the name, image, thresholds and enable flag are
        // left out.
        return "AllPrivilegeModel [privilegeVIPLevel=" + privilegeVIPLevel + ", privilegeList=" + privilegeList + "]";
    }
}

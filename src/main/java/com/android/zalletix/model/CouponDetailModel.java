/*
 * Holds the full detail of one coupon: value, code, validity window, usage tips, share and
 * increment figures, terminal settings, store counts and the array of stores where it applies.
 * Every field is private with a plain getter and setter and starts as null or zero, since none has
 * an initializer. Several fields share names with the list models but differ in type, so values
 * copied between them need converting. toString prints every field except subTitle, including each
 * store through Arrays.toString.
 */
package com.android.zalletix.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 *  优惠券二期 优惠券详情
 */

public class CouponDetailModel implements Serializable{

    private String subTitle;
    /**
     * Free text with no default; it stays null until set.
     */
    private String couponMemo;

    /**
     * A String here, while CashCouponModel holds couponValue as a double, so the two cannot be
     * assigned to each other directly.
     */
    private String couponValue;
    /**
     * An int here but a String in CashCouponModel; copying from the list model means parsing, e.g.
     * "123" to 123.
     */
    private int recordId;
    private String couponCode;
    private String startTime;
    private String endTime;
    private String storeLimitTips;
    private String useRangeTips;
    /**
     * A String here, while CashCouponModel stores couponFrom as an int.
     */
    private String couponFrom;
    private int couponType;
    private String title;
    private String applicableCategory;
    /**
     * An int here but a String in CashAddValueCouponModel, so values moved between the two must be
     * converted.
     */
    private int shareAddValue;
    private int totalIncrementCoupon;
    private int alreadyIncrementCoupon;
    private int totalIncrementValue;
    private String backPic;
    private int useCouponTerminal;
    private String useCouponTerminalTips;
    /**
     * Both counts are kept apart from storeList, so totalStoreNum need not equal storeList.length;
     * nothing here keeps them in step.
     */
    private int totalStoreNum;
    private int totalNum;

    /**
     * Null until set; the setter keeps the caller's array and the getter returns that same array,
     * so changes to its elements show through this model.
     */
    private StoreModel[] storeList;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalStoreNum() {
        return totalStoreNum;
    }

    public void setTotalStoreNum(int totalStoreNum) {
        this.totalStoreNum = totalStoreNum;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public void setCouponMemo(String couponMemo) {
        this.couponMemo = couponMemo;
    }

    public void setUseCouponTerminal(int useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
    }

    public void setStoreLimitTips(String storeLimitTips) {
        this.storeLimitTips = storeLimitTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public StoreModel[] getStoreList() {
        return storeList;
    }

    public void setStoreList(StoreModel[] storeList) {
        this.storeList = storeList;
    }

    public String getApplicableCategory() {
        return applicableCategory;
    }

    public void setApplicableCategory(String applicableCategory) {
        this.applicableCategory = applicableCategory;
    }

    public int getShareAddValue() {
        return shareAddValue;
    }

    public void setShareAddValue(int shareAddValue) {
        this.shareAddValue = shareAddValue;
    }

    public int getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public void setTotalIncrementCoupon(int totalIncrementCoupon) {
        this.totalIncrementCoupon = totalIncrementCoupon;
    }

    public int getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public void setAlreadyIncrementCoupon(int alreadyIncrementCoupon) {
        this.alreadyIncrementCoupon = alreadyIncrementCoupon;
    }

    public int getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public void setTotalIncrementValue(int totalIncrementValue) {
        this.totalIncrementValue = totalIncrementValue;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each store through StoreModel's own toString and yields "null"
        // for a null array, so this method does not throw when storeList is unset.
        return "CouponDetailModel{" +
                "couponValue='" + couponValue + '\'' +
                ", recordId=" + recordId +
                ", couponCode='" + couponCode + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", storeLimitTips='" + storeLimitTips + '\'' +
                ", useRangeTips='" + useRangeTips + '\'' +
                ", couponType=" + couponType +
                ", title='" + title + '\'' +
                ", couponFrom='" + couponFrom + '\'' +
                ", storeList=" + Arrays.toString(storeList) +
                ", applicableCategory='" + applicableCategory + '\'' +
                ", shareAddValue=" + shareAddValue +
                ", totalIncrementCoupon=" + totalIncrementCoupon +
                ", alreadyIncrementCoupon=" + alreadyIncrementCoupon +
                ", totalIncrementValue=" + totalIncrementValue +
                ", backPic='" + backPic + '\'' +
                ", useCouponTerminal=" + useCouponTerminal +
                ", useCouponTerminalTips='" + useCouponTerminalTips + '\'' +
                ", totalStoreNum=" + totalStoreNum +
                ", totalNum=" + totalNum +
                ", couponMemo='" + couponMemo + '\'' +
                '}';
    }
}

/*
 * Holds one cash coupon as shown in a coupon list: id and code, validity window as text, face
 * value, usage-scope tips, image references, point-exchange figures, counts and several integer
 * flags. Fields are private except isExpand, and each has a plain getter and setter. Some string
 * fields start as empty strings while the rest start null or zero until set.
 * CashAddValueCouponModel extends it and moves the subtitle into its own field.
 */
package com.android.zalletix.model;

import java.io.Serializable;

/**
 * 我的一期优惠券集合实体
 **/
public class CashCouponModel implements Serializable {
    /**
     * Reached by callers only through getSubTitle and setSubTitle, which the subclass overrides to
     * use its own field instead.
     */
    private String subTitle;
    /**
     * Starts as an empty string rather than null, as do recordId, couponCode, both times, both tip
     * texts and backPic, so reading them before any setter returns an empty string; a setter given
     * null replaces that default.
     */
    private String useEffectiveDay = "";

    /**
     * A String id here, while CouponDetailModel stores recordId as an int, so an id such as "123"
     * must be parsed to 123 to move across.
     */
    private String recordId = "";//券记录Id
    private int couponType;
    private String couponCode = "";//优惠券码
    /**
     * Times are kept as raw strings; nothing here parses or compares them, so their format is
     * whatever the setter received.
     */
    private String startTime = "";//券开始使用时间
    private String endTime = "";//券结束使用时间
    /**
     * Face value as a double, unlike CouponDetailModel, which holds couponValue as a String; for
     * example 5.0 here must be turned into text before it fits that setter.
     */
    private double couponValue;//优惠券面额
    private String storeLimitTips = "";//门店限制说明
    private String useRangeTips = "";//使用范围说明
    /**
     * These three have no initializer, so they stay null until set and print as null in toString.
     */
    private String qrCodeUrl; // 二维码图片
    private String exchangeTime;
    private String barCodeUrl;
    private String title;//代金券标题
    private int expireCouponNum;// 已到期券数量
    private int isGuiderSend;// 是否为导购赠送券  0 普通 1导购赠送 forwardCouponType
    private int couponFrom; // -- 代金券来源：1 药机专享券
    /**
     * Stored as given with no range check, so a value outside 0 to 2 is kept unchanged.
     */
    private int useCouponTerminal;// 代金券使用终端（0:线上，1:线下付款码，2:线下收银台）
    private String useCouponTerminalTips;// 代金券使用范围提示
    private String backPic = ""; // 背景图片


    /**
     * Two point counts held as plain ints; nothing in this class compares them or derives one from
     * the other.
     */
    private int exchangePointNum;
    private int availablePoint;
    /**
     * Plain int that can be set to any value, including below zero.
     */
    private int remainNum; // 可领取剩余数量
    private int status = 0; // 单品自定义状态

    /**
     * Package-private rather than private, so classes in this package can read or write it
     * directly as well as through isExpand() and setExpand().
     */
    boolean isExpand = false;
    //是否领取
    private int isRecive = 0; // 0 待领取 1 已领取


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUseEffectiveDay() {
        return useEffectiveDay;
    }

    public void setUseEffectiveDay(String useEffectiveDay) {
        this.useEffectiveDay = useEffectiveDay;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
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

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public int getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(int couponFrom) {
        this.couponFrom = couponFrom;
    }

    public int getIsGuiderSend() {
        return isGuiderSend;
    }

    public void setIsGuiderSend(int isGuiderSend) {
        this.isGuiderSend = isGuiderSend;
    }

    public int getExpireCouponNum() {
        return expireCouponNum;
    }

    public void setExpireCouponNum(int expireCouponNum) {
        this.expireCouponNum = expireCouponNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public double getCouponValue() {
        return couponValue;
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

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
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

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the boolean is-prefix naming, so the accessor pair is isExpand/setExpand rather than
     * get/set.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getIsRecive() {
        return isRecive;
    }

    /**
     * Takes any int; the field comment gives 0 and 1 as its states, and the default is 0.
     */
    public void setIsRecive(int isRecive) {
        this.isRecive = isRecive;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    @Override
    public String toString() {
        // Covers most fields but leaves out subTitle and useEffectiveDay; unset null fields print
        // as null, while the empty-string defaults print as nothing after the equals sign.
        return "CashCouponModel [couponValue=" + couponValue + ", recordId=" + recordId + ", couponCode=" + couponCode
                + ", startTime=" + startTime + ", endTime=" + endTime + ", storeLimitTips=" + storeLimitTips
                + ", useRangeTips=" + useRangeTips + ", backPic=" + backPic
                + ", remainNum=" + remainNum + ", status=" + status + ", isExpand=" + isExpand + ", isRecive=" + isRecive + ", exchangePointNum=" + exchangePointNum
                + ", availablePoint=" + availablePoint + ", couponType=" + couponType + ", title=" + title + ", qrCodeUrl=" + qrCodeUrl + ", exchangeTime=" + exchangeTime
                + ", expireCouponNum=" + expireCouponNum + ", isGuiderSend=" + isGuiderSend + ", couponFrom=" + couponFrom + ", useCouponTerminal=" + useCouponTerminal
                + ", useCouponTerminalTips=" + useCouponTerminalTips + ", barCodeUrl=" + barCodeUrl + "]";
    }
}

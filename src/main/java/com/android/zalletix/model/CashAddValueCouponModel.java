/*
 * Extends the base cash coupon with share and increment figures, an advertising image and an
 * applicable-category text. It declares its own subTitle and overrides the inherited accessor pair
 * to use it, so a subtitle set on an instance of this type lives only in this class's field. The
 * remaining members are plain getter and setter pairs over private fields.
 */
package com.android.zalletix.model;

public class CashAddValueCouponModel extends CashCouponModel {


    /**
     * Hides the base field of the same name; since both accessors are overridden, the base class's
     * subTitle stays null for instances of this type, and only code going through getSubTitle sees
     * the value.
     */
    private String subTitle;

    /**
     * Held as text here, while CouponDetailModel keeps shareAddValue as an int, so moving the
     * value between the two needs a conversion.
     */
    private String shareAddValue;
    /**
     * These three counts start at zero and take any int; nothing here relates
     * alreadyIncrementCoupon to totalIncrementCoupon.
     */
    private int totalIncrementCoupon;
    private int alreadyIncrementCoupon;
    private int totalIncrementValue;

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getShareAddValue() {
        return shareAddValue;
    }

    public void setShareAddValue(String shareAddValue) {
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

    /**
     * Fixed stream identifier for this subclass; getSerialversionuid only exposes it as a static
     * value.
     */
    private static final long serialVersionUID = -4460561323716881826L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String advisementPic;
    private String applicableCategory;

    public String getAdvisementPic() {
        return advisementPic;
    }

    public void setAdvisementPic(String advisementPic) {
        this.advisementPic = advisementPic;
    }

    public String getApplicableCategory() {
        return applicableCategory;
    }

    public void setApplicableCategory(String applicableCategory) {
        this.applicableCategory = applicableCategory;
    }

    @Override
    public String toString() {
        // Lists only this class's own fields, so inherited coupon data such as value, code and
        // validity times does not appear in this text.
        return "CashAddValueCouponModel{" +
                "shareAddValue=" + shareAddValue +
                ", totalIncrementCoupon=" + totalIncrementCoupon +
                ", alreadyIncrementCoupon=" + alreadyIncrementCoupon +
                ", totalIncrementValue=" + totalIncrementValue +
                ", advisementPic='" + advisementPic + '\'' +
                ", applicableCategory='" + applicableCategory + '\'' +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}

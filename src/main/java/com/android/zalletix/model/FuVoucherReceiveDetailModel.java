/*
 * Bundles the claim statistics for a voucher with the list of people who claimed it, as a
 * Serializable bean. The five int counters and the receiveList hold whatever their setters were
 * given, with no checks between them. For example, nothing ties total to the size of receiveList.
 * toString joins the counters with the list, and the list in turn prints each FuReceive through
 * that class's own toString.
 */
package com.android.zalletix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 福利券领取详情信息
 */
public class FuVoucherReceiveDetailModel implements Serializable{
     private int total;//领取总人数

     private int totalIncrementCoupon;//领取发券总数

     private int alreadyIncrementCoupon;//已发券数量

    private int totalIncrementValue;//发券总面值数量

    private int shareAddValue;//分享后用券新增金额总数
     /**
      * Each FuReceive also carries a claim time and a phone string, not just an id and a logo. The
      * list is null until setReceiveList is called, and string concatenation then prints it as
      * "null".
      */
     private List<FuReceive> receiveList;//主要是领取人的id 和头像


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public void setAlreadyIncrementCoupon(int alreadyIncrementCoupon) {
        this.alreadyIncrementCoupon = alreadyIncrementCoupon;
    }

    public int getShareAddValue() {
        return shareAddValue;
    }

    public void setShareAddValue(int shareAddValue) {
        this.shareAddValue = shareAddValue;
    }

    public List<FuReceive> getReceiveList() {
        return receiveList;
    }

    public void setReceiveList(List<FuReceive> receiveList) {
        this.receiveList = receiveList;
    }

    public int getTotalIncrementValue() {
        return totalIncrementValue;
    }

    public void setTotalIncrementValue(int totalIncrementValue) {
        this.totalIncrementValue = totalIncrementValue;
    }

    public int getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public void setTotalIncrementCoupon(int totalIncrementCoupon) {
        this.totalIncrementCoupon = totalIncrementCoupon;
    }

    /**
     * The fields print in a different order from their declaration, with totalIncrementValue and
     * totalIncrementCoupon last, so log readers should match on names rather than position.
     */
    @Override
    public String toString() {
        return "FuVoucherReceiveDetailModel{" +
                "total=" + total +
                ", alreadyIncrementCoupon=" + alreadyIncrementCoupon +
                ", shareAddValue=" + shareAddValue +
                ", receiveList=" + receiveList +
                ", totalIncrementValue=" + totalIncrementValue +
                ", totalIncrementCoupon=" + totalIncrementCoupon +
                '}';
    }

    /**
     * FuReceive is a non-static inner class, so an instance can only be created through an
     * enclosing FuVoucherReceiveDetailModel and keeps a reference to it.
     */
    public class FuReceive implements Serializable{

        /**
         * The claim time is kept as the raw string it was set with and is never parsed here, so
         * any formatting or ordering by time must happen in the caller.
         */
        private String time;//领取时间

        private String phone;

        private String customerId;

        private String logoUrl;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        /**
         * Each string value is wrapped in single quotes, so a null field prints as 'null' and an
         * empty one as ''.
         */
        @Override
        public String toString() {
            return "FuReceive{" +
                    "time='" + time + '\'' +
                    ", phone='" + phone + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    '}';
        }
    }
}

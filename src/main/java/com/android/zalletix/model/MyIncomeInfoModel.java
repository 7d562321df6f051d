/*
 * Holds the three income figures for the my-income page: estimated total, already settled and
 * waiting to be settled. Each is a public double that also has a getter and setter, so values can
 * be read or written either way.
 */
package com.android.zalletix.model;

/**
 * 获取我的收益页面基本数据
 */

public class MyIncomeInfoModel {

    /**
     * totalIncome : 10.00
     * alreadyCalcIncome : 0.00
     * waitCalcIncome : 10.00
     */

    public double totalIncome;   //预计收益
    /**
     * These fields are public, so code can change them without going through the setters. Nothing
     * keeps totalIncome equal to alreadyCalcIncome plus waitCalcIncome; each value is stored on
     * its own.
     */
    public double alreadyCalcIncome;   //已结算金额
    public double waitCalcIncome;  //待结算金额

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getAlreadyCalcIncome() {
        return alreadyCalcIncome;
    }

    public void setAlreadyCalcIncome(double alreadyCalcIncome) {
        this.alreadyCalcIncome = alreadyCalcIncome;
    }

    public double getWaitCalcIncome() {
        return waitCalcIncome;
    }

    public void setWaitCalcIncome(double waitCalcIncome) {
        this.waitCalcIncome = waitCalcIncome;
    }
}

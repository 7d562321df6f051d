/*
 * Holds one point-ledger entry as three strings with plain accessors and nothing derived.
 */
package com.android.zalletix.model;

/**
 * 积分明细：一笔积分收入或支出
 */
public class IntegralDetailModel {
    private String title;// 积分来源或用途
    private String created;// 时间
    /**
     * Kept as text, so totals need it parsed, and a non-numeric value would fail in that parsing,
     * not here.
     */
    private String pointNum;// 积分数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }
}

/*
 * Holds the result data of a credit approval: remaining days and approval time as text, plus two
 * int status codes whose values are listed beside their fields. The accessors only copy values in
 * and out, so no status code is checked against those lists, and an unset code reads 0.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 授信结果成功之后的entity
 */
public class ApproveInfo {
    // 授信剩余天数
    private String surplusDays;

    // 授信时间
    private String approveServiceTime;

    // 工信数据添加状态 0：已添加 1：未添加
    private int telecomGrantStatus;

    // 授信状态 3：授信额度不足，gds自动授信不通过 6：ylds未授信 7：ylds授信不通过 8：授信通过 9：借款中 10：逾期中
    private int approveStatus;

    public String getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(String surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getApproveServiceTime() {
        return approveServiceTime;
    }

    public void setApproveServiceTime(String approveServiceTime) {
        this.approveServiceTime = approveServiceTime;
    }

    public int getTelecomGrantStatus() {
        return telecomGrantStatus;
    }

    public void setTelecomGrantStatus(int telecomGrantStatus) {
        this.telecomGrantStatus = telecomGrantStatus;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }
}

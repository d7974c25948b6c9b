/*
 * Carries one repayment summary: the amount due, a reduction, an overdue flag, days remaining, a
 * period and three link strings. Each field has one getter and one setter and there is no logic;
 * the class is Serializable.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import java.io.Serializable;

/**
 * xsd还款状态
 */
public class RepayInfo implements Serializable {

    /**
     * Amounts and day counts are kept as Strings exactly as given, so any comparison or arithmetic
     * needs parsing first, and an unset field is null rather than zero.
     */
    private String repayAmount;//还款金额
    private String derateFee;//减免费用
    /**
     * Unlike the String fields, overdue reads false when it is never set.
     */
    private boolean overdue;
    private String leftRepayDays;//剩余还款天数
    private String detailUrl;
    private String agreementUrl;
    private String repayUrl;
    private String period;


    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getDerateFee() {
        return derateFee;
    }

    public void setDerateFee(String derateFee) {
        this.derateFee = derateFee;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public String getLeftRepayDays() {
        return leftRepayDays;
    }

    public void setLeftRepayDays(String leftRepayDays) {
        this.leftRepayDays = leftRepayDays;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getRepayUrl() {
        return repayUrl;
    }

    public void setRepayUrl(String repayUrl) {
        this.repayUrl = repayUrl;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}

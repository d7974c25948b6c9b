/*
 * Carries the figures shown when a loan term is picked: credit limit, loan amount and fee info as
 * text, plus an int overdue count. All amounts are strings, so any comparison, such as loan amount
 * against credit limit, needs a parse; the class itself compares nothing.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 选择借款期限时候 的entity
 */
public class BorrowInfo {
    // 信用额度
    private String creditAmount;

    // 借款额度
    private String borrowAmount;

    // 费率信息
    private String dayFees;

    // 逾期次数
    private int overdueCount;

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getDayFees() {
        return dayFees;
    }

    public void setDayFees(String dayFees) {
        this.dayFees = dayFees;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        this.overdueCount = overdueCount;
    }
}

/*
 * Holds the figures and link strings for a home screen: borrowing limits, fees, totals, several
 * URLs, an overdue count and a message. Each is exposed through a getter and a setter that store
 * and return values unchanged.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 小数贷首页
 */
public class XSDMainInfo {
    /**
     * The fields have package-private access, so code in this package can read or write them
     * directly and bypass the accessors.
     */
    String lowAmount;//起借金额
    /**
     * canGrant and overdueCount are ints that read 0 when unset; the amount and fee fields are
     * Strings, so they are null until set and must be parsed before any arithmetic.
     */
    int canGrant;//是否能授权
    String dayFees;//日利息
    String highCanBorrowAmount;//最高可借额度
    String totalAmount;//总额度
    String repayApplyUrl;//还款
    String borrowApplyUrl;//借款
    String applyListUrl;//借款记录
    /**
     * repayListUrl has no inline note; it is stored and returned unchanged, like the other links.
     */
    String repayListUrl;
    String grantUrl;//授权中心
    /**
     * overdueRepaylistUrl and overdueCount are independent fields, and nothing here keeps the
     * count in step with the link.
     */
    String overdueRepaylistUrl;//逾期借款
    int overdueCount;//借款笔数
    /**
     * message is a free-form String with no fixed format in this class.
     */
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        this.overdueCount = overdueCount;
    }

    public String getOverdueRepaylistUrl() {
        return overdueRepaylistUrl;
    }

    public void setOverdueRepaylistUrl(String overdueRepaylistUrl) {
        this.overdueRepaylistUrl = overdueRepaylistUrl;
    }

    public String getHighCanBorrowAmount() {
        return highCanBorrowAmount;
    }

    public void setHighCanBorrowAmount(String highCanBorrowAmount) {
        this.highCanBorrowAmount = highCanBorrowAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDayFees() {
        return dayFees;
    }

    public void setDayFees(String dayFees) {
        this.dayFees = dayFees;
    }

    public String getGrantUrl() {
        return grantUrl;
    }

    public void setGrantUrl(String grantUrl) {
        this.grantUrl = grantUrl;
    }

    public int getCanGrant() {
        return canGrant;
    }

    public void setCanGrant(int canGrant) {
        this.canGrant = canGrant;
    }

    public String getBorrowApplyUrl() {
        return borrowApplyUrl;
    }

    public void setBorrowApplyUrl(String borrowApplyUrl) {
        this.borrowApplyUrl = borrowApplyUrl;
    }

    public String getLowAmount() {
        return lowAmount;
    }

    public void setLowAmount(String lowAmount) {
        this.lowAmount = lowAmount;
    }

    public String getRepayApplyUrl() {
        return repayApplyUrl;
    }

    public void setRepayApplyUrl(String repayApplyUrl) {
        this.repayApplyUrl = repayApplyUrl;
    }

    public String getApplyListUrl() {
        return applyListUrl;
    }

    public void setApplyListUrl(String applyListUrl) {
        this.applyListUrl = applyListUrl;
    }

    public String getRepayListUrl() {
        return repayListUrl;
    }

    public void setRepayListUrl(String repayListUrl) {
        this.repayListUrl = repayListUrl;
    }


}

/*
 * Holds a borrower's loan and repayment details: identifiers, card and bank, amounts, rate, term,
 * dates, links and a list of repayment rows. Nearly every field is a String, so amounts and dates
 * come in and go out as text, and any arithmetic or date handling needs parsing elsewhere. The
 * repayment list holds untyped maps from string keys to objects, so readers must know each key and
 * cast its value. Accessors pass values through unchanged; the list getter returns the same list
 * reference that was set, so changes to it show inside this object.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 借款人中信还款后查询借款人信息的json信息
 */
public class CreditInfo implements Serializable {
    /**
     * Fixes the class version used by Java serialization; changing this number makes previously
     * serialized instances fail to deserialize with InvalidClassException, even if no field
     * changed.
     */
    private static final long serialVersionUID = 8124198162275524154L;
    private String borrowId;
    private String cardNo;
    private String repayAmount;
    private String loanLimit;
    private String customerName;
    /**
     * Each element is one map from key to value. Values are typed Object, so each needs a cast or
     * an instanceof check before use, and the field is null, not an empty list, until set.
     */
    private List<Map<String,Object>> repayInfoList;
    private String loanProvider;
    private String historyUrl;
    private String bankName;
    private String approvedState;
    private String approvedAmount;
    /**
     * applyAmount, approvedAmount, repayAmount and actualRepayAmount are separate strings; none is
     * computed from another here.
     */
    private String applyAmount;
    private String dayRate;
    private String loanTerm;
    private String idNumber;
    private String actualRepayAmount;

    /**
     * currentDate and repayEndDay are plain strings with no parsing, so any format is accepted as
     * given.
     */
    private String currentDate;
    private String repayEndDay;

    //供用户点击的借款人信息
    private String type;
    /**
     * url, repayUrl and historyUrl are three separate links held as text; nothing here checks or
     * builds them.
     */
    private String url;
    private String repayUrl;

    public String getApprovedState() {
        return approvedState;
    }

    public void setApprovedState(String approvedState) {
        this.approvedState = approvedState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getLoanLimit() {
        return loanLimit;
    }

    public void setLoanLimit(String loanLimit) {
        this.loanLimit = loanLimit;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<Map<String, Object>> getRepayInfoList() {
        return repayInfoList;
    }

    public void setRepayInfoList(List<Map<String, Object>> repayInfoList) {
        this.repayInfoList = repayInfoList;
    }

    public String getLoanProvider() {
        return loanProvider;
    }

    public void setLoanProvider(String loanProvider) {
        this.loanProvider = loanProvider;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRepayEndDay() {
        return repayEndDay;
    }

    public void setRepayEndDay(String repayEndDay) {
        this.repayEndDay = repayEndDay;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getActualRepayAmount() {
        return actualRepayAmount;
    }

    public void setActualRepayAmount(String actualRepayAmount) {
        this.actualRepayAmount = actualRepayAmount;
    }

    public String getRepayUrl() {
        return repayUrl;
    }

    public void setRepayUrl(String repayUrl) {
        this.repayUrl = repayUrl;
    }
}

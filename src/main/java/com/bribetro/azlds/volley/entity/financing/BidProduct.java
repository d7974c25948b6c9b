/*
 * Carries one bid listing as a bean of rates, amounts, terms and state, filled through setters and
 * read through getters with no checks or derived values. The trailing comments give a sample value
 * for each key. ProductFormat reads most of these getters to build a ProductInfo and turns the
 * numeric ones into text. It does not carry over minBidAmount, maxBidAmount, ptype,
 * bidRequestSort, creditLevel or restAmount.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

/**
 * 车押贷，车按揭，资产标的实体类
 */
public class BidProduct implements Serializable {
    /**
     * The bid limits are text while the other amounts are double, so any comparison against them
     * needs a parse first.
     */
    private String minBidAmount;//: "1000.00",		// 最小投标数额
    private String maxBidAmount;//: "100000.00",		// 最大投标数额
    private int ptype;//: 3				//标类型
    private String	id;//:"b28e62ea-f707-11e3-9ff1-842b2b2f7337",		// 标id
    private String	title;		// 标题
    private String  description;//，			// 描述
    /**
     * Numeric fields start at 0 and stay 0 when never set, which cannot be told apart from a real
     * zero rate or sum.
     */
    private double baseRate;//: 14,			// 基准利率
    private double addRate;//: 5,			// 加息利率
    /**
     * The int term and the string term are set independently, and the samples show 0 beside "6",
     * so neither is derived from the other.
     */
    private int monthes2Return;//:0,	// 还款时长（月）
    private String monthes2ReturnStr;//:"6",	// 还款时间
    /**
     * bidRequestBal, currentSum and bidRequestAmount are stored as given, and the samples show
     * 584200 for the first two against 300000 for the target. Nothing here checks one against
     * another or derives one from another.
     */
    private double	bidRequestBal;//:584200,	// 投标中标总需标
    private double bidProgressRate;//:12,	// 当前进度
    /**
     * Type and repayment each come as a pair of separate strings, and the samples show different
     * text in the two members of each pair. ProductFormat copies both members of each pair.
     */
    private String bidRequestTypeString;//: "anxiaodai",	// 标类型
    private String returnTypeString;//: "credit",	// 还款方式
    private String returnType;//: "ALLTIME",	// 还款方式
    private String bidRequestType;//: "credit",		// 标类型
    private double currentSum;//: 584200,	// 当前筹款
    private double bidRequestAmount;//: 300000,		// 目标金额
    private String guaranteeMode;//: "bxj",	// 担保类型
    /**
     * Kept as a string, so a check for the sample value 1 must compare text, not a number.
     */
    private String bidRequestSort; //: "1",		// 是否新标
    /**
     * State and credit level are plain ints, and their setters do no range check.
     */
    private int bidRequestState; // 标状态
    private int creditLevel;//: 8,   	// 担保评级
    private double restAmount;//: 5		// 我的可投金额
    public double getRestAmount() {
        return restAmount;
    }
    public void setRestAmount(double restAmount) {
        this.restAmount = restAmount;
    }
    public int getCreditLevel() {
        return creditLevel;
    }
    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }
    public int getBidRequestState() {
        return bidRequestState;
    }
    public void setBidRequestState(int bidRequestState) {
        this.bidRequestState = bidRequestState;
    }
    public String getBidRequestSort() {
        return bidRequestSort;
    }
    public void setBidRequestSort(String bidRequestSort) {
        this.bidRequestSort = bidRequestSort;
    }
    public String getGuaranteeMode() {
        return guaranteeMode;
    }
    public void setGuaranteeMode(String guaranteeMode) {
        this.guaranteeMode = guaranteeMode;
    }
    public double getBidRequestAmount() {
        return bidRequestAmount;
    }
    public void setBidRequestAmount(double bidRequestAmount) {
        this.bidRequestAmount = bidRequestAmount;
    }
    public double getCurrentSum() {
        return currentSum;
    }
    public void setCurrentSum(double currentSum) {
        this.currentSum = currentSum;
    }
    public String getBidRequestType() {
        return bidRequestType;
    }
    public void setBidRequestType(String bidRequestType) {
        this.bidRequestType = bidRequestType;
    }
    public String getReturnType() {
        return returnType;
    }
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }
    public String getReturnTypeString() {
        return returnTypeString;
    }
    public void setReturnTypeString(String returnTypeString) {
        this.returnTypeString = returnTypeString;
    }
    public String getBidRequestTypeString() {
        return bidRequestTypeString;
    }
    public void setBidRequestTypeString(String bidRequestTypeString) {
        this.bidRequestTypeString = bidRequestTypeString;
    }
    public double getBidProgressRate() {
        return bidProgressRate;
    }
    public void setBidProgressRate(double bidProgressRate) {
        this.bidProgressRate = bidProgressRate;
    }
    public double getBidRequestBal() {
        return bidRequestBal;
    }
    public void setBidRequestBal(double bidRequestBal) {
        this.bidRequestBal = bidRequestBal;
    }
    public String getMonthes2ReturnStr() {
        return monthes2ReturnStr;
    }
    public void setMonthes2ReturnStr(String monthes2ReturnStr) {
        this.monthes2ReturnStr = monthes2ReturnStr;
    }
    public int getMonthes2Return() {
        return monthes2Return;
    }
    public void setMonthes2Return(int monthes2Return) {
        this.monthes2Return = monthes2Return;
    }
    public double getAddRate() {
        return addRate;
    }
    public void setAddRate(double addRate) {
        this.addRate = addRate;
    }
    public double getBaseRate() {
        return baseRate;
    }
    public void setBaseRate(double baseRate) {
        this.baseRate = baseRate;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getPtype() {
        return ptype;
    }
    public void setPtype(int ptype) {
        this.ptype = ptype;
    }
    public String getMaxBidAmount() {
        return maxBidAmount;
    }
    public void setMaxBidAmount(String maxBidAmount) {
        this.maxBidAmount = maxBidAmount;
    }
    public String getMinBidAmount() {
        return minBidAmount;
    }
    public void setMinBidAmount(String minBidAmount) {
        this.minBidAmount = minBidAmount;
    }
}

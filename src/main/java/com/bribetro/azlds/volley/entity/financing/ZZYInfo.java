/*
 * Holds one investment product record as plain mutable state: identity and type, total, sold and
 * remaining amounts, period fields, a base rate and an extra rate, progress, bid limits and
 * per-user counters. Every method is a getter or setter that reads or writes a single field with
 * no checks or derived values, so calls can come in any order and keeping related fields
 * consistent is up to whoever fills the object. Implementing Serializable lets an instance travel
 * whole through Java serialization, and every field type here (String, double, int, boolean) is
 * serializable.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

public class ZZYInfo implements Serializable {
    private String id;
    private String type;
    private String typeStr;
    /**
     * amount, soldAmount and restAmount are three separate doubles; no method here computes one
     * from another, so each holds exactly what was last set.
     */
    private double amount;
    private double soldAmount;
    /**
     * periods and perunit are held as text next to the ready-made periodsStr; nothing here joins
     * them, so all three are set separately.
     */
    private String periods;
    private String perunit;
    private String periodsStr;
    private String interestDay;
    private double restAmount;
    /**
     * state is an int code that reads 0 when never set; no value is checked or mapped in this
     * class.
     */
    private int state;
    // 是否显示NEW
    private boolean isNew;
    /**
     * rate and addRate are kept apart and no method adds them, so a combined rate must be computed
     * by the reader.
     */
    private double rate;

    public int getRestInvestCount() {
        return restInvestCount;
    }

    public void setRestInvestCount(int restInvestCount) {
        this.restInvestCount = restInvestCount;
    }

    /**
     * Declared after its accessors, which instance fields allow; it reads 0 until
     * setRestInvestCount is called.
     */
    private int restInvestCount;

    //投资进度
    private double investProgress;

    // 加息利率
    private double addRate;

    /**
     * investNumber is a plain int counter that reads 0 until set.
     */
    private int investNumber;

    /**
     * Stored as an int count rather than a flag and returned unchanged; it reads 0 until set.
     */
    private int zzyDefaultCount;//判断该用户认购该项目有无逾期

    public int getInvestNumber() {
        return investNumber;
    }

    public void setInvestNumber(int investNumber) {
        this.investNumber = investNumber;
    }

    /**
     * The bid limits are text, unlike the double amounts above, so comparing them with amount or
     * restAmount needs a parse first.
     */
    private String minBidAmount;
    private String maxBidAmount;

    private String refundTypeString;

    /**
     * createdDate is kept as unparsed text, so any date format passes through.
     */
    private String createdDate;
    private String sncode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSoldAmount() {
        return soldAmount;
    }

    public void setSoldAmount(double soldAmount) {
        this.soldAmount = soldAmount;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getPerunit() {
        return perunit;
    }

    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public String getPeriodsStr() {
        return periodsStr;
    }

    public void setPeriodsStr(String periodsStr) {
        this.periodsStr = periodsStr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAddRate() {
        return addRate;
    }

    public void setAddRate(double addRate) {
        this.addRate = addRate;
    }

    public String getMinBidAmount() {
        return minBidAmount;
    }

    public void setMinBidAmount(String minBidAmount) {
        this.minBidAmount = minBidAmount;
    }

    public String getMaxBidAmount() {
        return maxBidAmount;
    }

    public void setMaxBidAmount(String maxBidAmount) {
        this.maxBidAmount = maxBidAmount;
    }

    public String getRefundTypeString() {
        return refundTypeString;
    }

    public void setRefundTypeString(String refundTypeString) {
        this.refundTypeString = refundTypeString;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSncode() {
        return sncode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getInterestDay() {
        return interestDay;
    }

    public void setInterestDay(String interestDay) {
        this.interestDay = interestDay;
    }

    public double getRestAmount() {
        return restAmount;
    }

    public void setRestAmount(double restAmount) {
        this.restAmount = restAmount;
    }

    public int getZzyDefaultCount() {
        return zzyDefaultCount;
    }

    public void setZzyDefaultCount(int zzyDefaultCount) {
        this.zzyDefaultCount = zzyDefaultCount;
    }

    public double getInvestProgress() {
        return investProgress;
    }

    public void setInvestProgress(double investProgress) {
        this.investProgress = investProgress;
    }
}

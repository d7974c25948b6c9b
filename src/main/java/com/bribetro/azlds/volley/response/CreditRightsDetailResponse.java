/*
 * Flat holder of eight double amounts and rates plus one period string, each with its own getter
 * and setter and no logic linking them. The doubles default to 0.0 and periodStr to null, so an
 * unset amount cannot be told apart from a real zero. Values are stored as given, with no
 * rounding, sign check or range check. Binary doubles can carry small representation errors for
 * decimal money values.
 */
package com.bribetro.azlds.volley.response;

public class CreditRightsDetailResponse extends BaseResponse {
    private double addIncome;
    private double income;
    private double realMoney;
    private double canInvestAmount;
    private double usableAmount;
    private double rewardAmount;
    private double prepayInterest;
    /**
     * Kept as text, unlike every other field here, so its format is whatever the setter received.
     */
    private String periodStr;
    /**
     * Stored as a bare double; nothing here fixes whether it is a fraction or a percentage.
     */
    private double rate;

    public double getAddIncome() {
        return addIncome;
    }

    public void setAddIncome(double addIncome) {
        this.addIncome = addIncome;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public double getCanInvestAmount() {
        return canInvestAmount;
    }

    public void setCanInvestAmount(double canInvestAmount) {
        this.canInvestAmount = canInvestAmount;
    }

    public double getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(double usableAmount) {
        this.usableAmount = usableAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public double getPrepayInterest() {
        return prepayInterest;
    }

    public void setPrepayInterest(double prepayInterest) {
        this.prepayInterest = prepayInterest;
    }

    public String getPeriodStr() {
        return periodStr;
    }

    public void setPeriodStr(String periodStr) {
        this.periodStr = periodStr;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}

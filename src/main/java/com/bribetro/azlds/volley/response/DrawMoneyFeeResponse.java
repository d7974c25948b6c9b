/*
 * Carries four withdrawal-related doubles: the actual, uncollected and free amounts plus the fee,
 * each with its own accessors. The class does not compute any of them from the others. For
 * example, actualAmount is stored as given, not derived by subtracting drawMoneyFee.
 */
package com.bribetro.azlds.volley.response;

/**
 * Description: 获取提现手续费的用户
 */
public class DrawMoneyFeeResponse extends BaseResponse {
    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getUncollectedAmount() {
        return uncollectedAmount;
    }

    public void setUncollectedAmount(double uncollectedAmount) {
        this.uncollectedAmount = uncollectedAmount;
    }

    public double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }

    private double actualAmount;
    private double uncollectedAmount;
    /**
     * All of these default to 0.0 when unset, so a zero amount and a missing one look the same.
     */
    private double freeAmount;

    public double getDrawMoneyFee() {
        return drawMoneyFee;
    }

    public void setDrawMoneyFee(double drawMoneyFee) {
        this.drawMoneyFee = drawMoneyFee;
    }

    private double drawMoneyFee;
}

/*
 * Holds two time values as strings and a double amount over BaseResponse, each behind a plain
 * getter and setter.
 */
package com.bribetro.azlds.volley.response;

public class InvestRebackResponse extends BaseResponse {
    /**
     * Dates are stored as raw text; any parsing, time zone handling or comparison with refundDate
     * is left to callers.
     */
    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public double getRebackAmount() {
        return rebackAmount;
    }

    public void setRebackAmount(double rebackAmount) {
        this.rebackAmount = rebackAmount;
    }

    private String refundDate;
    private double rebackAmount;
}

/*
 * Holds a product summary of quotas, yields and progress as seven plain properties with getters
 * and setters and no logic.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

public class HqbInfo implements Serializable {
    private String name;//: "惠财宝5308001",	  // 产品name
    private double quota;//: 5000,			  // 备案额度
    /**
     * The samples show quoted text for several of these double fields, so whatever fills them must
     * supply numbers. Unset fields read as 0.
     */
    private double totalQuota;//: "1299796000.0",			  // 当前总额度
    /**
     * yesterRate and rateOfWeek are separate fields even though the samples give both the same
     * value, and neither setter updates the other.
     */
    private double yesterRate;//: "7.3020",			  // 七日年化收益
    private double yesterIncome;//: "35.96",     // 上日收益
    /**
     * Progress is kept as set, with no range check.
     */
    private double investProgress;//: "0.2",     // 已投额度进度
    private double rateOfWeek;//: "7.3020",		  // 七日年化

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public double getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(double totalQuota) {
        this.totalQuota = totalQuota;
    }

    public double getYesterRate() {
        return yesterRate;
    }

    public void setYesterRate(double yesterRate) {
        this.yesterRate = yesterRate;
    }

    public double getYesterIncome() {
        return yesterIncome;
    }

    public void setYesterIncome(double yesterIncome) {
        this.yesterIncome = yesterIncome;
    }

    public double getInvestProgress() {
        return investProgress;
    }

    public void setInvestProgress(double investProgress) {
        this.investProgress = investProgress;
    }

    public double getRateOfWeek() {
        return rateOfWeek;
    }

    public void setRateOfWeek(double rateOfWeek) {
        this.rateOfWeek = rateOfWeek;
    }
}

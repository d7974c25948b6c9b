/*
 * Holds quota, income, progress and timing values for one recommended product as a mutable
 * Serializable bean, with private fields and plain accessors. Only yesterRate is numeric; every
 * other value is text stored exactly as set.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class RecommendProductInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String quota,totalQuota,yesterIncome,investProgress;
	/**
	 * A double reads 0.0 when unset, so a zero here cannot be told apart from a value that was
	 * never filled.
	 */
	private double yesterRate;//昨日年化收益
	/**
	 * The times are Strings with no enforced format, so comparing nextTime with currentTime means
	 * the caller must parse both.
	 */
	private String nextTime,currentTime;

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getTotalQuota() {
		return totalQuota;
	}

	public void setTotalQuota(String totalQuota) {
		this.totalQuota = totalQuota;
	}

	public String getYesterIncome() {
		return yesterIncome;
	}

	public void setYesterIncome(String yesterIncome) {
		this.yesterIncome = yesterIncome;
	}

	public String getInvestProgress() {
		return investProgress;
	}

	public void setInvestProgress(String investProgress) {
		this.investProgress = investProgress;
	}

	public double getYesterRate() {
		return yesterRate;
	}

	public void setYesterRate(double yesterRate) {
		this.yesterRate = yesterRate;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	
	
}

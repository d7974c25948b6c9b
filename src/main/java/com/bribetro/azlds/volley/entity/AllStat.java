/*
 * Carries three platform-wide totals, one monetary double and two long counters, as a Serializable
 * bean whose setters overwrite values without checks.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class AllStat implements Serializable{

	/**
	 * 平台统计信息
	 */
	private static final long serialVersionUID = 1L;
	private double totalAmount;
	/**
	 * Counts are longs, so they stay exact far beyond int range; an unset counter reads as 0.
	 */
	private long registerNum;
	private long hits;
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public long getRegisterNum() {
		return registerNum;
	}
	public void setRegisterNum(long registerNum) {
		this.registerNum = registerNum;
	}
	public long getHits() {
		return hits;
	}
	public void setHits(long hits) {
		this.hits = hits;
	}

	
}

/*
 * A read-only coupon entry. Its list arrives in CouponResponse.CouponBody.getData. The amount is a
 * double, and the dates stay as the server's strings.
 */
package com.bribetro.azlds.volley.entity;

/**
 * 一个还款红包
 */
public class CouponList {
	// 红包金额
	private double giveAmt;
	// 可抵扣的期数
	private String periods;
	// 到期时间
	private String endTime;
	// 状态 2已使用 9已过期
	private int state;
	// 使用时间
	private String useTime;

	public double getGiveAmt() {
		return giveAmt;
	}

	public String getPeriods() {
		return periods;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * An int, so a missing state reads as 0.
	 */
	public int getState() {
		return state;
	}

	public String getUseTime() {
		return useTime;
	}
}

/*
 * Extends BaseResponse with three amount Strings (deposit, quota and usable amount) and one rate
 * held as a double, each stored by its setter without checks.
 */
package com.bribetro.azlds.volley.entity;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 转入
 *
 */
public class CurrentTurnResponse extends BaseResponse{
	/** 
	 * 
	 * 金额
	 * 
	 */
	private String depositAmount;
	
	/** 
	 * 
	 * 定额
	 * 
	 */
	private String quota;
	/** 
	 * 
	 * 可用金额
	 * 
	 */
	private String usableAmount;
	
	/**
	 * Unlike the other fields, the rate is a primitive double, so a response without it reads as
	 * 0.0 rather than null.
	 */
	private double yesterRate;
	
	public double getYesterRate() {
		return yesterRate;
	}
	public void setYesterRate(double yesterRate) {
		this.yesterRate = yesterRate;
	}
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
	public String getQuota() {
		return quota;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	/**
	 * Usable amount and quota are independent strings; nothing here checks one against the other.
	 */
	public String getUsableAmount() {
		return usableAmount;
	}
	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}
	
}

/*
 * Holds one record made of a phone string, a date kept as text and four amounts as doubles, each
 * read and written through its own getter and setter with no checks.
 */
package com.bribetro.azlds.volley.entity;

public class AcceptRecordInfo {
	
	
	/**
	 * Stored exactly as passed; null is accepted and is also the value before any setter runs.
	 */
	private String mobilePhone;
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	/** 受让时间 */
	private String createdDate;
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/** 本金 */
	private double acceptAmount;
	public double getAcceptAmount() {
		return acceptAmount;
	}
	public void setAcceptAmount(double acceptAmount) {
		this.acceptAmount = acceptAmount;
	}

	/** 利息 */
	private double prepayInterest;	
	public double getPrepayInterest() {
		return prepayInterest;
	}
	public void setPrepayInterest(double prepayInterest) {
		this.prepayInterest = prepayInterest;
	}
	/** 转让服务奖 */
	private double assignFee;
	public double getAssignFee() {
		return assignFee;
	}
	public void setAssignFee(double assignFee) {
		this.assignFee = assignFee;
	}
	/** 竞拍服务费 */
	private double disScoreFee;
	public double getDisScoreFee() {
		return disScoreFee;
	}
	public void setDisScoreFee(double disScoreFee) {
		this.disScoreFee = disScoreFee;
	}

}

/*
 * Holds the redemption figures as doubles: total amount, arrival amount, fee, principal interest
 * and extra interest, plus the arrival date as a String. The class computes nothing, so
 * arrivalAmount is not derived from amount and fee here, and whatever is set is what is read.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 赎回计算收益
 * 
 */
public class RedemptionInfoResponse extends BaseResponse{

	/**
	 * 赎回总金额
	 */
	private double amount;
	/**
	 * 到账金额
	 */
	private double arrivalAmount;
	/**
	 * 手续费
	 */
	private double fee;
	/**
	 * 本金利息
	 */
	private double interests;
	/**
	 * 到账日
	 */
	private String arrivalDate;
	
	/**
	 * 可获得收益
	 */
	private double addInterest;

	public double getAddInterest() {
		return addInterest;
	}

	public void setAddInterest(double addInterest) {
		this.addInterest = addInterest;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getArrivalAmount() {
		return arrivalAmount;
	}

	public void setArrivalAmount(double arrivalAmount) {
		this.arrivalAmount = arrivalAmount;
	}

	public double getInterests() {
		return interests;
	}

	public void setInterests(double interests) {
		this.interests = interests;
	}

	/**
	 * The date is kept as raw text; this class does no parsing or format check.
	 */
	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	
}

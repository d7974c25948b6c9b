/*
 * Carries one user's referral statistics as a mutable Serializable bean: registration and
 * investment counts, three ranks, and total and tiered amounts with their commissions. All twelve
 * values are public String fields that also have getter/setter pairs, so direct writes and setters
 * touch the same state. Nothing here derives a total from its parts or checks that counts and
 * ranks are numeric.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class StatInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Counts and ranks stored as Strings compare lexically, so "12" sorts before "3"; numeric
	 * ordering needs a parse first.
	 */
	public String registerNumber,investNumber,incomeRank,investRank,registerRank;
	
	/**
	 * The first and second amounts and commissions are stored apart from the totals. The class
	 * does not add them up, so totalAmount equals firstAmount plus secondAmount only if whoever
	 * fills the object makes it so.
	 */
	public String totalAmount,totalCommisionAmount,firstAmount,firstCommision,secondAmount,
		secondCommision,userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalCommisionAmount() {
		return totalCommisionAmount;
	}

	public void setTotalCommisionAmount(String totalCommisionAmount) {
		this.totalCommisionAmount = totalCommisionAmount;
	}

	public String getFirstAmount() {
		return firstAmount;
	}

	public void setFirstAmount(String firstAmount) {
		this.firstAmount = firstAmount;
	}

	public String getFirstCommision() {
		return firstCommision;
	}

	public void setFirstCommision(String firstCommision) {
		this.firstCommision = firstCommision;
	}

	public String getSecondAmount() {
		return secondAmount;
	}

	public void setSecondAmount(String secondAmount) {
		this.secondAmount = secondAmount;
	}

	public String getSecondCommision() {
		return secondCommision;
	}

	public void setSecondCommision(String secondCommision) {
		this.secondCommision = secondCommision;
	}

	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	public String getInvestNumber() {
		return investNumber;
	}

	public void setInvestNumber(String investNumber) {
		this.investNumber = investNumber;
	}

	public String getIncomeRank() {
		return incomeRank;
	}

	public void setIncomeRank(String incomeRank) {
		this.incomeRank = incomeRank;
	}

	public String getInvestRank() {
		return investRank;
	}

	public void setInvestRank(String investRank) {
		this.investRank = investRank;
	}

	public String getRegisterRank() {
		return registerRank;
	}

	public void setRegisterRank(String registerRank) {
		this.registerRank = registerRank;
	}
	
	
}
